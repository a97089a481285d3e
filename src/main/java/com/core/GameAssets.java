/*
 * Loads shared bitmaps and animations from assets into static fields, so Utils.assets must be set
 * first. The height and distance digits share one strip. It also builds the front and back cloud
 * layers, and each of these loads its own art.
 */
package com.core;

import android.graphics.Bitmap;

import com.layer.Layers;

public class GameAssets {
	public static Bitmap tile, resultTitle, resultPanel, coin;
	public static Bitmap[] coinDigits, heightDigits, distanceDigits, titleImages;
	public static Animation chargeAnim, launchAnim, landAnim;

	public static void load() {
		tile = Utils.loadBitmap("img/tile.png");
		resultTitle = Utils.loadBitmap("img/jieguo.png");
		resultPanel = Utils.loadBitmap("img/mianban.png");
		coin = Utils.loadBitmap("img/jb.png");
		coinDigits = Utils.split("num/jinbi.png", 11);// 0-9 和 "+"
		heightDigits = Utils.split("num/gaodu.png", 10);
		distanceDigits = heightDigits;
		titleImages = Utils.split("img/biaoti.png", 3);
		chargeAnim = new Animation(Utils.split("anim/chongneng.png", 4));
		launchAnim = new Animation(Utils.split("anim/fashe.png", 8));
		landAnim = new Animation(Utils.split("anim/zhuodi.png", 6));
		Layers.front = new Layers.Layer(4);
		Layers.back = new Layers.Layer(6);
	}
}
