/*
 * Holds a user profile parsed by Gson, including a list of MProject entries under "projects".
 * Message ids arrive as one comma-separated string under "msgids". setMessageidstr also splits
 * that string into the messageids array, which has no @Expose and so never appears in the JSON.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("headphoto")
	private String headphoto;
	@Expose
	@SerializedName("nick")
	private String nick;
	@Expose
	@SerializedName("credits")
	private String credits;
	@Expose
	@SerializedName("indentity")
	private String indentity;
	/**
	 * The JSON key "cash" fills the field cach, which starts at 0 and stays 0 when the key is
	 * absent.
	 */
	@Expose
	@SerializedName("cash")
	private int cach=0;

	/**
	 * Gson writes messageidstr straight into its field without calling setMessageidstr, so after
	 * parsing this array stays null until the setter is called.
	 */
	private String[] messageids;
	@Expose
	@SerializedName("msgids")
	private String messageidstr;
	
	/**
	 * "readedids" is kept only as a raw string; nothing splits it into an array.
	 */
	@Expose
	@SerializedName("readedids")
	private String messagereadedstr;
	
	@Expose
	@SerializedName("projectnum")
	private String projectnum;
	@Expose
	@SerializedName("projects")
	private List<MProject> projects;
	
	@Expose
	@SerializedName("site_qdrate")
	private int site_qdrate;
	@Expose
	@SerializedName("site_lfrate")
	private int site_lfrate;
	public String getCredits() {
		return credits;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}
	public String getIndentity() {
		return indentity;
	}
	public void setIndentity(String indentity) {
		this.indentity = indentity;
	}
	public String getProjectnum() {
		return projectnum;
	}
	public void setProjectnum(String projectnum) {
		this.projectnum = projectnum;
	}
	public int getCach() {
		return cach;
	}
	public void setCach(int cach) {
		this.cach = cach;
	}
	public List<MProject> getProjects() {
		return projects;
	}
	public void setProjects(List<MProject> projects) {
		this.projects = projects;
	}
	public String getHeadphoto() {
		return headphoto;
	}
	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getMessageidstr() {
		return messageidstr;
	}
	/**
	 * Splits on commas: "4,7,9" gives three ids, and "4,7," gives two, because split drops
	 * trailing empty strings. An empty string keeps whatever array was stored before. A null
	 * argument throws NullPointerException at length().
	 */
	public void setMessageidstr(String messageidstr) {
		this.messageidstr = messageidstr;
		if (messageidstr.length()>0) {
			messageids=messageidstr.split(",");			
		}
	}
	public String[] getMessageids() {
		return messageids;
	}
	public void setMessageids(String[] messageids) {
		this.messageids = messageids;
	}
	public String getMessagereadedstr() {
		return messagereadedstr;
	}
	public void setMessagereadedstr(String messagereadedstr) {
		this.messagereadedstr = messagereadedstr;
	}
	public int getSite_lfrate() {
		return site_lfrate;
	}
	public void setSite_lfrate(int site_lfrate) {
		this.site_lfrate = site_lfrate;
	}
	public int getSite_qdrate() {
		return site_qdrate;
	}
	public void setSite_qdrate(int site_qdrate) {
		this.site_qdrate = site_qdrate;
	}
	
}
