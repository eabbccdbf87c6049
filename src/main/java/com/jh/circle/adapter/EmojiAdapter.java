/*
 * Fills a grid with one image key per Emoji, showing the drawable its id names. The list is kept
 * as given, so the grid shows a change to it only after it is told of that change.
 */
package com.jh.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jh.circle.entity.Emoji;

import java.util.List;

/**
 * One page of emoji keys.
 */
public class EmojiAdapter extends BaseAdapter {
	private final Context context;
	private final List<Emoji> emojis;

	public EmojiAdapter(Context context, List<Emoji> emojis) {
		this.context = context;
		this.emojis = emojis;
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the emoji.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; anything else is replaced by a
		// new one.
		ImageView key = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		key.setImageResource(emojis.get(position).getId());
		key.setPadding(8, 8, 8, 8);
		return key;
	}
}
