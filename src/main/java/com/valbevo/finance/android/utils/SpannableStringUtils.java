package com.valbevo.finance.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {

	/**
	 * A piece of text with its colour (a colour int) and relative size.
	 */
	public static class SpanText {
		private final String text;
		private final int color;
		private final float relativeSize;

		public SpanText(String text, int color, float relativeSize) {
			this.text = text;
			this.color = color;
			this.relativeSize = relativeSize;
		}
	}

	/**
	 * Joins the pieces in order, each styled with its own colour and size.
	 */
	public static SpannableStringBuilder makeSpannableString(SpanText... spanTexts) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (SpanText spanText : spanTexts) {
			int start = builder.length();
			builder.append(String.valueOf(spanText.text));
			builder.setSpan(new ForegroundColorSpan(spanText.color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new RelativeSizeSpan(spanText.relativeSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
