package com.gartefen.activity.act;

/**
 *  存储一些Activity中的数据，把控制层与数据（和页面控件一一对应）隔开,提高健壮性
 */
public class BaseAct {
}
