/*
 * Checks EmojiLayout, placed in a Robolectric activity and paired with an EditText. The tests
 * cover its paged emoji grid and page dots, toggling its visibility, inserting codes at the cursor
 * up to a maximum length, deleting, and swiping between pages. setUp waits for the pager's
 * adapter, then makes the layout visible for the edit text, so every test starts visible with two
 * pages.
 */
package com.jh.circle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.jh.Idle;
import com.jh.circle.entity.Emoji;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiLayoutTest {
	private EmojiLayout emoji;
	private EditText edit;
	private ViewPager pager;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		emoji = new EmojiLayout(activity);
		// Starts GONE so that the changeVisible call at the end of setUp turns it visible, as the
		// toggle test checks first.
		emoji.setVisibility(View.GONE);
		activity.setContentView(emoji);
		edit = new EditText(activity);
		pager = emoji.findViewById(R.id.emoji_paper);
		// The test idles the main looper until the adapter is set before using the pager.
		Idle.until(() -> pager.getAdapter() != null);
		emoji.changeVisible(edit);
	}

	private int dot(int index) {
		ImageView dot = (ImageView) ((ViewGroup) emoji.findViewById(R.id.ll_points)).getChildAt(index);
		// Tells a dot's state by the drawable resource its image was created from.
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	private void tap(int position) {
		// Calls the click listener directly; position indexes the emojis of the page currently
		// shown.
		emoji.onItemClick(null, null, position, position);
	}

	@Test
	public void showsAGridAndADotForEachPageTheFirstMarked() {
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) emoji.findViewById(R.id.ll_points)).getChildCount());
		assertEquals(R.drawable.circle_biaoqing_dot_focus, dot(0));
		assertEquals(R.drawable.circle_biaoqing_dot_normal, dot(1));
		for (int page = 0; page < 2; page++) {
			// Each page's last cell is the delete key.
			int last = emoji.emojis.get(page).size() - 1;
			assertEquals(R.drawable.circle_selector_express_del, emoji.emojis.get(page).get(last).getId());
		}
	}

	@Test
	public void togglesAndInsertsAtTheCursorUpToTheMaxLength() {
		assertEquals(View.VISIBLE, emoji.getVisibility());
		emoji.changeVisible(edit);
		assertEquals(View.GONE, emoji.getVisibility());
		edit.setText("ab");
		edit.setSelection(1);
		tap(0);
		assertEquals("a[smile]b", edit.getText().toString());
		// One ImageSpan covers the inserted code, so it is shown as a picture.
		assertEquals(1, edit.getText().getSpans(0, 9, ImageSpan.class).length);
		// "a[smile]b" already has 9 characters, so a limit of 13 leaves 4. The test expects the
		// next code not to fit, leaving the text unchanged.
		emoji.setMaxLength(13);
		tap(1);
		assertEquals("a[smile]b", edit.getText().toString());
	}

	@Test
	public void deleteRemovesAWholeEmojiCodeElseOneCharacter() {
		int del = emoji.emojis.get(0).size() - 1;
		// Each case is text then expected result. A code before the cursor goes whole; "[no]" is
		// not treated as a code, so only one character goes; plain text loses one character.
		for (String[] c : new String[][] { { "a[cry]", "a" }, { "a[no]", "a[no" }, { "ab", "a" } }) {
			edit.setText(c[0]);
			edit.setSelection(c[0].length());
			tap(del);
			assertEquals(c[1], edit.getText().toString());
		}
	}

	@Test
	public void swipingThePageMovesTheDotAndTapsReadThatPage() throws Exception {
		// Touch coordinates only work once the pager is laid out at the layout's width.
		Idle.until(() -> pager.getWidth() > 0 && pager.getWidth() == emoji.getWidth());
		for (int i = 0; i < 9; i++) {
			// Nine events 20 ms apart: down at x=300, then moves 35 px left each, up at x=20. This
			// 280 px leftward drag should turn to page 1.
			pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: i < 8 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 300 - i * 35, 50, 0));
		}
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.circle_biaoqing_dot_normal, dot(0));
		assertEquals(R.drawable.circle_biaoqing_dot_focus, dot(1));
		// After the swipe, position 0 means the second page's first emoji.
		tap(0);
		Emoji first = emoji.emojis.get(1).get(0);
		assertEquals(first.getCharacter(), edit.getText().toString());
	}
}
