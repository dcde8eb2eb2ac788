// Stand-in for the player library (com.raldenex.base_ijk), of which the tree holds only the config
// package: the listener of XPlayer's playback errors (the MediaPlayer error code).
package com.raldenex.base_ijk.inter;

public interface OnErrorListener {
    void onError(int errorCode);
}
