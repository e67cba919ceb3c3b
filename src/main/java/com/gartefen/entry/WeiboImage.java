package com.gartefen.entry;

import java.io.Serializable;

/**
 * A cached timeline picture (table web_image): its url and bytes.
 */
public class WeiboImage implements Serializable {
	private static final long serialVersionUID = 864277331123030797L;

	private String url;
	private byte[] imageData;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

}
