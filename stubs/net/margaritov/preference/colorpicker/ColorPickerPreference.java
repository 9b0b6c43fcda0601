/*
 * Stand-in for the colour picker preference library (net.margaritov.preference.colorpicker), which
 * no package registry serves: only the members this app calls, written from its callers.
 */
package net.margaritov.preference.colorpicker;

/**
 * Colour to text conversions: "#AARRGGBB" and "#RRGGBB", upper-case hex, two digits a channel.
 */
public class ColorPickerPreference {

	public static String convertToARGB(int color) {
		return String.format("#%08X", color);
	}

	public static String convertToRGB(int color) {
		return String.format("#%06X", color & 0xFFFFFF);
	}
}
