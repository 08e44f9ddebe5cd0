/*
 * Side of a block; MinLength uses it to mark the shorter side.
 */
package com.nordetix.jigsaw.bean;

public enum Length {
	Width, Height
}
