/*
 * Lists four decoding modes as constants; no behavior is attached to them here.
 */
package com.raldenex.base_ijk.config;

public enum DecodeMode {
    SOFT,
    MEDIA_PLAYER,
    EXO_PLAYER,
    HARD,
    ;
}
