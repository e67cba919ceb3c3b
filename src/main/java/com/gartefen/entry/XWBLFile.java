package com.gartefen.entry;

/**
 * Reply of the tip-off upload /appcms/api/uploadfile, the same object as AskFile.
 */
public class XWBLFile extends AskFile {
	private static final long serialVersionUID = 20699003385215812L;
}
