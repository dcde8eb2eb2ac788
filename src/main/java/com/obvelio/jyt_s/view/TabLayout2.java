/*
 * An empty class with no fields or methods and no behavior.
 */
package com.obvelio.jyt_s.view;

public class TabLayout2  {
}
