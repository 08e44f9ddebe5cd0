package com.nordetix.photopiplib.bean;

/**
 * A PIP pack's config.json: {"frame": "frame.png", "photo": [left, top, right, bottom]}: the frame
 * picture laid over the square, and the window the sharp photo shows in (fractions of the side).
 * Behind both, the photo fills the square blurred.
 */
public class ConfigData {
    public String frame;
    public float[] photo;
}
