/*
 * Pairs a destination rectangle with an integer angle; the second constructor scales fractions
 * f[0..3] as left, top, right, bottom, so size 1000x800 with 0.1, 0.25, 0.5, 0.75 gives 100, 200,
 * 500, 600.
 */
package com.nordetix.jigsaw.bean;

import android.graphics.Rect;

import com.nordetix.doubleexposure.bean.Size;

public class FreeImageDst {
	private Rect dst;
	private int angle;

	public Rect getDst() {
		return dst;
	}

	public int getAngle() {
		return angle;
	}

	public FreeImageDst(Rect dst, int angle) {
		this.dst = dst;
		this.angle = angle;
	}

	public FreeImageDst(Size size, float[] f, int angle) {
		int width = size.getWidth();
		int height = size.getHeight();

		this.dst = new Rect(Math.round(f[0] * width), Math.round(f[1] * height), Math.round(width * f[2]),
				Math.round(height * f[3]));

		this.angle = angle;
	}
}
