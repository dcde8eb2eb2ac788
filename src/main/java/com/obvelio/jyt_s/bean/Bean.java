package com.obvelio.jyt_s.bean;

import java.io.Serializable;

/**
 * Base of the data beans; Serializable so that they travel in Bundles.
 */
public class Bean implements Serializable {
}
