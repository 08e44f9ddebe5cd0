package com.nordetix.jigsaw.bean;

/**
 * The shorter side of a block: which side it is and its length in pixels.
 */
public class MinLength {
	public Length type;
	public int length;
}
