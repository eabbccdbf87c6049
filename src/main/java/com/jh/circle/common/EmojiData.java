package com.jh.circle.common;

import com.jinher.commonlib.R;

/**
 * The emoji, in keyboard order, and how many fit a page beside its delete key.
 */
public class EmojiData {
	/**
	 * CODES and DRAWABLES pair by index and must stay the same length.
	 */
	static final String[] CODES = { "[smile]", "[cry]", "[angry]", "[heart]" };
	static final int[] DRAWABLES = { R.drawable.circle_emoji_smile, R.drawable.circle_emoji_cry,
			R.drawable.circle_emoji_angry, R.drawable.circle_emoji_heart };
	static final int PAGE_SIZE = 3;

	/**
	 * The number of keyboard pages.
	 */
	public static int infalateCount() {
		// Rounds up: 4 codes at 3 a page give (4 + 2) / 3 = 2 pages.
		return (CODES.length + PAGE_SIZE - 1) / PAGE_SIZE;
	}
}
