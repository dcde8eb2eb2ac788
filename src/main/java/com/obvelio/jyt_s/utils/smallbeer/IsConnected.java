/*
 * One eagerly created instance, got via getCurrent, holds a public flag that starts false and is
 * set directly or through setHasConnected.
 */
package com.obvelio.jyt_s.utils.smallbeer;

public class IsConnected {
    private static IsConnected isConnected = new IsConnected();

    private IsConnected() {
    }

    public boolean hasConnected = false;

    public static IsConnected getCurrent() {
        return isConnected;
    }

    public boolean isHasConnected() {
        return hasConnected;
    }

    public void setHasConnected(boolean hasConnected) {
        this.hasConnected = hasConnected;
    }
}
