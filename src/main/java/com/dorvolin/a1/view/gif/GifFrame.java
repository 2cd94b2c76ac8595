/*
 * Holds one decoded GIF frame bitmap with its display delay.
 */
package com.dorvolin.a1.view.gif;

import android.graphics.Bitmap;

public class GifFrame {

	public Bitmap image;

	public int delay;

	public GifFrame(Bitmap im, int del) {
		image = im;
		delay = del;
	}
}
