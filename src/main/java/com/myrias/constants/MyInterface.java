package com.myrias.constants;

/**
 * Lets the bubble canvas tell its screen that the bubble has passed the keypad.
 */
public interface MyInterface {
	public void changeValue();
}
