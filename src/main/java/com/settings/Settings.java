/*
 * Global flag holding the low-effects choice.
 */
package com.settings;

public class Settings {
	public static boolean lowEffects;// 关闭闪光特效
}
