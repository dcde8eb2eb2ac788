/*
 * Declares an empty class with no fields or methods.
 */
package com.obvelio.jyt_s.utils.smallbeer;

public class ByteUtil {
}
