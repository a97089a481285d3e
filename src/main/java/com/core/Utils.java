/*
 * Static helpers for loading asset bitmaps, cutting horizontal sprite strips, drawing numbers from
 * digit images and drawing random integers; assets must be assigned before any load.
 */
package com.core;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Utils {
	public static AssetManager assets;
	static Random rnd = new Random();

	public static Bitmap loadBitmap(String path) {
		try (InputStream in = assets.open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// An IOException becomes an unchecked exception that carries the path.
			throw new RuntimeException(path, e);
		}
	}
	// 横向等分的切图
	public static Bitmap[] split(String path, int n) {
		Bitmap b = loadBitmap(path);
		Bitmap[] r = new Bitmap[n];
		// Integer division drops leftover columns, e.g. a 100-pixel strip split 3 ways gives
		// 33-pixel cells.
		int w = b.getWidth() / n;
		for (int i = 0; i < n; i++) {
			r[i] = Bitmap.createBitmap(b, i * w, 0, w, b.getHeight());
		}
		return r;
	}
	public static void drawNumber(Canvas canvas, Bitmap[] digits, int value, int x, int y) {
		String s = String.valueOf(value);
		for (int i = 0; i < s.length(); i++) {
			// Digits are laid left to right at the width of digit 0, e.g. 42 draws cell 4 at x and
			// cell 2 one width to the right.
			canvas.drawBitmap(digits[s.charAt(i) - '0'], x + i * digits[0].getWidth(), y, null);
		}
	}
	public static void drawNumberWithPrefix(Canvas canvas, Bitmap[] digits, Bitmap prefix, int value, int x, int y) {
		canvas.drawBitmap(prefix, x, y, null);
		drawNumber(canvas, digits, value, x + prefix.getWidth(), y);
	}
	public static int random(int n) {
		return rnd.nextInt(n);
	}
}
