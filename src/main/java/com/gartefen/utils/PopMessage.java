/*
 * Shows a long toast telling the user to wait for data.
 */
package com.gartefen.utils;

import android.content.Context;
import android.widget.Toast;

public class PopMessage {
	public static void show(Context con){
		Toast.makeText(con, "等待数据...", Toast.LENGTH_LONG).show();
	}
}
