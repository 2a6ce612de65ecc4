package com.renlerio.jianling.view;

/**
 * 列表中有横向滑动的控件（如头条图片）时，由它控制下拉刷新是否可用
 */
public interface IPullDownDelegate {
	void setScrollEnable(boolean enable);
}
