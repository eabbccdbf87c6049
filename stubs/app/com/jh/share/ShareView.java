package com.jh.share;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * Stand-in for the share component's panel, which is outside this program: a grid of share
 * targets and a cancel button. A tapped target asks its ShareContentEvent for the content, which
 * ends in shareContentToOthers, or with no event set shares at once: the target's text goes out
 * with Intent.ACTION_SEND. The square target shares the square URL when one is set.
 */
public class ShareView extends LinearLayout implements IshareView {
	private static final int[] TARGETS = { 2000, 2001, 2002, 2003, 2004 };
	private static final String[] NAMES = { "短信", "微信", "朋友圈", "QQ", "广场" };
	private ShareContentEvent shareContentEvent;
	private cancleButton cancle;
	private IShareShortUrlContent shortUrlContent;
	private String iconUrl, message, appName;
	public String url, title, squareUrl;
	public HashMap<Integer, String> content;
	public int sourceType, target;

	public ShareView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFE0E0E0);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(v -> cancle.click());
		addView(cancel);
	}

	public void setGridView(int numColumns, int spacing) {
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(numColumns);
		for (int i = 0; i < TARGETS.length; i++) {
			Button button = new Button(getContext());
			button.setText(NAMES[i]);
			final int id = TARGETS[i];
			button.setOnClickListener(v -> {
				target = id;
				if (shareContentEvent == null) {
					shareContentToOthers();
				} else {
					shareContentEvent.getShareContent();
				}
			});
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.setMargins(spacing, spacing, spacing, spacing);
			grid.addView(button, params);
		}
		addView(grid, 0);
	}

	public void setCancleButton(cancleButton button) {
		cancle = button;
	}

	public void setShareContentEvent(ShareContentEvent event) {
		shareContentEvent = event;
	}

	public Boolean checkSupportShare() {
		return !getContext().getPackageManager()
				.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0).isEmpty();
	}

	public void setShareContentMap(String shareUrl, String shareTitle, HashMap<Integer, String> content,
			String shareIconUrl, String shareMessage, String shareAppName, int sourceType) {
		url = shareUrl;
		title = shareTitle;
		this.content = content;
		iconUrl = shareIconUrl;
		message = shareMessage;
		appName = shareAppName;
		this.sourceType = sourceType;
	}

	public void shareContentToOthers() {
		String link = target == 2004 && squareUrl != null ? squareUrl : url;
		String text = shortUrlContent == null ? content.get(target) + " " + link
				: shortUrlContent.getShareShortUrlContent(link, iconUrl, title, content.get(target),
						message, appName, target);
		getContext().startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text));
	}

	public void setSquareShareUrl(String squareUrl) {
		this.squareUrl = squareUrl;
	}

	public void setGetShortUrlContent(IShareShortUrlContent shortUrlContent) {
		this.shortUrlContent = shortUrlContent;
	}
}
