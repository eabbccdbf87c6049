/*
 * Maps emoji codes to their drawables and builds from them the picture spans and the keyboard
 * pages. One shared instance fills its map once from EmojiData, and the LinkedHashMap keeps
 * keyboard order when it is iterated.
 */
package com.jh.circle.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.jh.circle.entity.Emoji;
import com.jh.common.app.util.CommonUtils;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmojiUtil {
	private static final EmojiUtil instance = new EmojiUtil();
	private final LinkedHashMap<String, Integer> emojiMap = new LinkedHashMap<String, Integer>();

	private EmojiUtil() {
		for (int i = 0; i < EmojiData.CODES.length; i++) {
			emojiMap.put(EmojiData.CODES[i], EmojiData.DRAWABLES[i]);
		}
	}

	/**
	 * The context is ignored, so every caller gets the same instance.
	 */
	public static EmojiUtil getInstace(Context context) {
		return instance;
	}

	/**
	 * Each emoji code with its picture's drawable id.
	 */
	public Map<String, Integer> getEmojiMap() {
		return emojiMap;
	}

	/**
	 * The code, shown as its picture at text size.
	 */
	public SpannableString getEmoji(Context context, String code) {
		// The code must be a key of the map; an unknown code gives a null id, and unboxing that
		// null throws NullPointerException.
		Drawable picture = context.getResources().getDrawable(emojiMap.get(code), null);
		// 20 dp in pixels, for example 20 × 3 + 0.5 truncated to 60 at density 3.
		int size = CommonUtils.dp2px(context, 20);
		picture.setBounds(0, 0, size, size);
		SpannableString text = new SpannableString(code);
		// The span covers the whole code, so the text still holds the code while only the picture
		// shows.
		text.setSpan(new ImageSpan(picture), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * The keyboard's pages: the emoji in order, each page ending with the delete key.
	 */
	public List<List<Emoji>> getEmojiDatas(Context context) {
		List<List<Emoji>> pages = new ArrayList<List<Emoji>>();
		for (int i = 0; i < EmojiData.CODES.length; i++) {
			// A new page starts every PAGE_SIZE emoji: with 4 codes and PAGE_SIZE 3, indexes 0 and
			// 3 open pages, which gives pages of 3 and 1.
			if (i % EmojiData.PAGE_SIZE == 0) {
				pages.add(new ArrayList<Emoji>());
			}
			pages.get(pages.size() - 1).add(new Emoji(EmojiData.DRAWABLES[i], EmojiData.CODES[i]));
		}
		for (List<Emoji> page : pages) {
			// The delete key has an empty code and is added after filling, so each page holds up
			// to PAGE_SIZE emoji and then one delete key.
			page.add(new Emoji(R.drawable.circle_selector_express_del, ""));
		}
		return pages;
	}
}
