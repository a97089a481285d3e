/*
 * Static holder for a shared scroll offset.
 */
package com.widget;

public class Scroller {
	public static float offset;// 画面卷动量
}
