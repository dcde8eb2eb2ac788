/*
 * Checked exception for frame and field errors, carrying only a message.
 */
package com.obvelio.jyt_s.bluetooth;

public class FrameException extends Exception {

	public FrameException(String errorMsg) {
		super(errorMsg);

	}

}
