/*
 * Holds the three fields of an upload reply; each defaults to an empty string, so a field left
 * unset reads as "" rather than null.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * Reply of an upload (/appcms/api/ask/questions/addFile): {"attachment", "fileName", "fileType"}.
 */
public class AskFile implements Serializable {
	private static final long serialVersionUID = 844317219019873891L;

	private String attachment = "";
	private String fileName = "";
	private String fileType = "";

	public String getAttachment() {
		return attachment;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

}
