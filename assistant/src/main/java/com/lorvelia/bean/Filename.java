/*
 * Wraps one file name string so it can move between Android components as a Parcel, go through
 * Java serialization, or map to the Gson key "filename". CREATOR is what Android uses to rebuild
 * an instance. The Parcel constructor relies on writeToParcel's layout.
 */
package com.lorvelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Filename implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	public static final Parcelable.Creator<Filename>CREATOR=new Creator<Filename>() {
		
		@Override
		public Filename[] newArray(int size) {
			return new Filename[size];
		}
		
		@Override
		public Filename createFromParcel(Parcel source) {
			return new Filename(source);
		}
	};
	@Expose
	@SerializedName("filename")
	String filename;
	public String getFilename() {
		return filename;
	}
	public Filename(String filename) {
		super();
		this.filename = filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	/**
	 * Reads exactly the one string that writeToParcel wrote, so any new field needs a matching
	 * read and write in the same order.
	 */
	public Filename(Parcel source){
		filename=source.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);		
	}

}
