package com.obvelio.jyt_s.utils.smallbeer;

/**
 * Base of the small-bear terminal's entity classes (Time).
 */
public class BaseObject {
}
