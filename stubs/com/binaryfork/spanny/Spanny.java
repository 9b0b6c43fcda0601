/*
 * Stand-in for the Spanny library (com.binaryfork.spanny), which no package registry serves: only
 * the members this app calls, written from its callers.
 */
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Text that is built piece by piece, each piece with a span over it.
 */
public class Spanny extends SpannableStringBuilder {

	/**
	 * Appends the text and sets the span over just that text.
	 */
	public Spanny append(CharSequence text, Object span) {
		int awal = length();
		append(text);
		setSpan(span, awal, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}
}
