// Stand-in for the old AdMob SDK's AdSize: no registry serves that SDK and there is no ad service here.
package com.google.ads;

/**
 * An ad's size in density-independent pixels.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_MRECT = new AdSize(300, 250);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
