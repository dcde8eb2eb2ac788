// Stand-in for the player library (com.raldenex.base_ijk), of which the tree holds only the config
// package: the listener of XPlayer's event codes (10000 about to start, 20000 prepared, 20002
// render start, 20003/20004 buffering start/end, 20005 seek complete, 20006 play complete,
// 20007 pause, 20008 resume, 20009 destroyed).
package com.raldenex.base_ijk.inter;

public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode);
}
