package com.gartefen.entry;

import java.io.Serializable;
import java.util.HashMap;

/**
 * "data" of /i/views/coverpages.json: {"img": {"url"}}. Gson target only; Splash reads the url itself.
 */
public class Cover implements Serializable {
	private static final long serialVersionUID = 529471412702311069L;

	private HashMap<String, String> img;

}
