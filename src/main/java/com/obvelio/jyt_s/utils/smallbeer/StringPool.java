/*
 * One eagerly created instance, got via getCurrent, shares a single StringBuilder; this class
 * never clears it, and setStringBuilder replaces it for every later caller.
 */
package com.obvelio.jyt_s.utils.smallbeer;

public class StringPool {

    private static StringPool stringPool = new StringPool();

    private StringPool() {
    }

    private StringBuilder stringBuilder = new StringBuilder();

    public static StringPool getCurrent() {
        return stringPool;
    }

    public StringBuilder getStringBuilder() {
        return stringBuilder;
    }

    public void setStringBuilder(StringBuilder stringBuilder) {
        this.stringBuilder = stringBuilder;
    }
}
