/*
 * The jigsaw widget's three modes, held as plain enum constants.
 */
package com.nordetix.jigsaw.widget;

public enum JigsawMode {
    NORMAL, SWITCH, SAVE
}
