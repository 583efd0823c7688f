package com.lorvelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Exper implements Parcelable {
	private String id;
	private String cname;
	private String cphoto;
	private String adds;
	private String koubei;
	private String payfirst;
	private String casenum;
	private String gnum;
	private String viewnums;
	private String headphoto;
	private String workfirst;

	public Exper(String id, String cname, String cphoto, String adds,
			String koubei, String payfirst, String casenum, String gnum,
			String viewnums, String headphoto, String workfirst) {
		this.id = id;
		this.cname = cname;
		this.cphoto = cphoto;
		this.adds = adds;
		this.koubei = koubei;
		this.payfirst = payfirst;
		this.casenum = casenum;
		this.gnum = gnum;
		this.viewnums = viewnums;
		this.headphoto = headphoto;
		this.workfirst = workfirst;
	}

	public static final Parcelable.Creator<Exper> CREATOR = new Creator<Exper>() {

		@Override
		public Exper[] newArray(int size) {
			return new Exper[size];
		}

		@Override
		public Exper createFromParcel(Parcel source) {
			return new Exper(source);
		}
	};

	public Exper(Parcel source) {
		id = source.readString();
		cname = source.readString();
		cphoto = source.readString();
		adds = source.readString();
		koubei = source.readString();
		payfirst = source.readString();
		casenum = source.readString();
		gnum = source.readString();
		viewnums = source.readString();
		headphoto = source.readString();
		workfirst = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cname);
		dest.writeString(cphoto);
		dest.writeString(adds);
		dest.writeString(koubei);
		dest.writeString(payfirst);
		dest.writeString(casenum);
		dest.writeString(gnum);
		dest.writeString(viewnums);
		dest.writeString(headphoto);
		dest.writeString(workfirst);
	}

	public String getId() {
		return id;
	}

	public String getCname() {
		return cname;
	}

	public String getCphoto() {
		return cphoto;
	}

	public String getAdds() {
		return adds;
	}

	public String getKoubei() {
		return koubei;
	}

	public String getPayfirst() {
		return payfirst;
	}

	public String getCasenum() {
		return casenum;
	}

	public String getGnum() {
		return gnum;
	}

	public String getViewnums() {
		return viewnums;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public String getWorkfirst() {
		return workfirst;
	}
}
