/*
 * Three touch states, NONE, SINGLE and MULTI, for the jigsaw widget.
 */
package com.nordetix.jigsaw.widget;

public enum TouchMode {
    NONE, SINGLE, MULTI
}
