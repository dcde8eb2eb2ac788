package com.obvelio.jyt_s.utils;

/**
 * Keys of the values handed between screens.
 */
public class Constans {
    public static final String STUDYRECODE = "studyRecode";
    public static final String COMPLAIN = "complain";
    public static final String NEED_SUPPLEMENTS = "need_supplements";
}
