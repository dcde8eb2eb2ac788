/*
 * Lists the two view kinds, SURFACEVIEW and TEXTUREVIEW, as constants.
 */
package com.raldenex.base_ijk.config;

public enum  ViewType {
    SURFACEVIEW,
    TEXTUREVIEW
}
