package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FankuiRecod {
	@Expose
	@SerializedName("yhcont")
	private String yhcont;
	@Expose
	@SerializedName("yhtime")
	private String yhtime;
	@Expose
	@SerializedName("kfcont")
	private String kfcont;
	@Expose
	@SerializedName("kftime")
	private String kftime;

	public String getYhcont() {
		return yhcont;
	}

	public String getYhtime() {
		return yhtime;
	}

	public String getKfcont() {
		return kfcont;
	}

	public String getKftime() {
		return kftime;
	}
}
