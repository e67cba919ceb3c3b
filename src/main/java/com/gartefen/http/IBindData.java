/*
 * Callback through which NetTask hands its result to the page that started it.
 */
package com.gartefen.http;

/**
 * 数据绑定接口
 */
public interface IBindData {
    public void bindData(int tag, Object object);
}
