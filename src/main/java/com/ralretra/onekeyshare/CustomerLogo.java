/*
 * Holds a custom share platform's label, its enabled and disabled icons, and its click listener.
 */
package com.ralretra.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义之后的平台图标 */
public class CustomerLogo {
	public String label;
	public Bitmap enableLogo;
	public Bitmap disableLogo;
	public View.OnClickListener listener;
}
