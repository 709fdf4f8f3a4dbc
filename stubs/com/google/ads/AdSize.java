package com.google.ads;

/**
 * Stand-in for the ad SDK's banner size, which can't be had here.
 */
public class AdSize {

	/**
	 * Has no width or height in this stub, unlike the SDK's banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
