package com.obvelio.jyt_s.widget;

/**
 * Held by TestActivity as a field; nothing in the app calls a member of it.
 */
public class UiStateController {
}
