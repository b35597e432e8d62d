/*
 * Callback that reports a position together with the text now at it.
 */
package com.dorlevel.miyunplus.unlinepay.activity;

public interface onTextChangeListener {
	abstract void onTextChanged(int position, String contentName);
}
