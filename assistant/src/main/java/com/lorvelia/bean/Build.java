package com.lorvelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Build implements Parcelable {
	private String uid;
	private String gid;
	private String address;
	private String hometype;
	private String oarea;
	private String progress;
	private String company;
	private String starttime;
	private String status;
	private String endtime;

	public Build() {
	}

	public Build(String uid, String gid, String address, String hometype,
			String oarea, String progress, String company, String starttime,
			String status, String endtime) {
		this.uid = uid;
		this.gid = gid;
		this.address = address;
		this.hometype = hometype;
		this.oarea = oarea;
		this.progress = progress;
		this.company = company;
		this.starttime = starttime;
		this.status = status;
		this.endtime = endtime;
	}

	public static final Parcelable.Creator<Build> CREATOR = new Creator<Build>() {

		@Override
		public Build[] newArray(int size) {
			return new Build[size];
		}

		@Override
		public Build createFromParcel(Parcel source) {
			return new Build(source);
		}
	};

	public Build(Parcel source) {
		uid = source.readString();
		gid = source.readString();
		address = source.readString();
		hometype = source.readString();
		oarea = source.readString();
		progress = source.readString();
		company = source.readString();
		starttime = source.readString();
		status = source.readString();
		endtime = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(gid);
		dest.writeString(address);
		dest.writeString(hometype);
		dest.writeString(oarea);
		dest.writeString(progress);
		dest.writeString(company);
		dest.writeString(starttime);
		dest.writeString(status);
		dest.writeString(endtime);
	}

	public String getUid() {
		return uid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHometype() {
		return hometype;
	}

	public String getOarea() {
		return oarea;
	}

	public String getProgress() {
		return progress;
	}

	public String getCompany() {
		return company;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEndtime() {
		return endtime;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Build && gid != null && gid.equals(((Build) o).gid);
	}

	@Override
	public int hashCode() {
		return gid == null ? 0 : gid.hashCode();
	}
}
