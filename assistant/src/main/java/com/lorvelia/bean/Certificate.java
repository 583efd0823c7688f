package com.lorvelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Certificate implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("filename")
	private String filename;

	public static final Parcelable.Creator<Certificate> CREATOR = new Creator<Certificate>() {

		@Override
		public Certificate[] newArray(int size) {
			return new Certificate[size];
		}

		@Override
		public Certificate createFromParcel(Parcel source) {
			return new Certificate(source);
		}
	};

	public Certificate(Parcel source) {
		filename = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
	}

	public String getFilename() {
		return filename;
	}
}
