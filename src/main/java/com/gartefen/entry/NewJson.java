/*
 * Serializable wrapper pairing a Result with a NewsDetail payload; both stay null until set, and
 * toString prints them through their own toString.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class NewJson  implements Serializable {

	private Result result;
	private NewsDetail data;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public NewsDetail getData() {
		return data;
	}

	public void setData(NewsDetail data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "NewJson [result=" + result + ", data=" + data + "]";
	}

}
