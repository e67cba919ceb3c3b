/*
 * Serializable holder for one image: its address, its thumbnail address, and the heights and
 * widths of both.
 */
package com.gartefen.common;

import java.io.Serializable;

public class SNSImage implements Serializable{

	private static final long serialVersionUID = 1L;
    public String image; // 图片地址
    public int oh; // 原图高度
    public int ow; // 原图宽度
    public int th; // 缩略图高度
    public int tw; // 缩略图宽度
    public String thumbnail; //缩略图
    
}
