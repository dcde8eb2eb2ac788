package com.obvelio.jyt_s;

/**
 * Build settings the code reads.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.obvelio.jyt_s";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    /** Whether the face check may switch between the front and the back camera. */
    public static final boolean CAN_SELLECT_CAMERA = false;
}
