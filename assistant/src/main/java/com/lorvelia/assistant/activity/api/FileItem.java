package com.lorvelia.assistant.activity.api;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;

/**
 * A file sent as one part of a multipart POST.
 */
public class FileItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final File file;

	public FileItem(File file) {
		this.file = file;
	}

	public FileItem(String filePath) {
		this(new File(filePath));
	}

	File getFile() {
		return file;
	}

	String getMimeType() {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type == null ? "application/octet-stream" : type;
	}
}
