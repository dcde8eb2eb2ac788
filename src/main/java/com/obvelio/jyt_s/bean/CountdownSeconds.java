package com.obvelio.jyt_s.bean;

/**
 * The seconds left on the study countdown, posted on EventBus once a second by CourseUploadUtil.
 */
public class CountdownSeconds {
    private final int seconds;

    public CountdownSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
