/*
 * Shows an emoji picker as a ViewPager of grid pages with a row of indicator dots, and writes the
 * chosen emoji into, or deletes from, an attached EditText. Building the view inflates the layout,
 * adds one dot per count from EmojiData.infalateCount() and queues InitFaceTask on the view's own
 * ConcurrenceExcutor; when that task loads the emoji pages, its success callback builds a grid and
 * adapter per page. Page changes update currentItem and the dot highlight, and onItemClick uses
 * currentItem to find the tapped emoji. changeVisible must be called with the target EditText
 * before any grid tap, because onItemClick reads editText.
 */
package com.jh.circle.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.circle.adapter.EmojiAdapter;
import com.jh.circle.adapter.HomePagerAdapter;
import com.jh.circle.common.EmojiData;
import com.jh.circle.common.EmojiUtil;
import com.jh.circle.entity.Emoji;
import com.jh.common.app.util.CommonUtils;
import com.jh.exception.JHException;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
    private EditText editText;

    private ConcurrenceExcutor excutor;

    private ViewPager mEmojiPaper;

    /**
     * One inner list per grid page; stays null until InitFaceTask.doTask assigns it, so
     * initEmojiPager must not run before that.
     */
    public List<List<Emoji>> emojis;

    private LinearLayout mPointsLayout;

    private ArrayList<ImageView> mPoints;

    private ArrayList<View> emojiViews;

    private ArrayList<EmojiAdapter> emojiAdapters;

    /**
     * Index of the visible page; every grid shares this click listener and the click position is
     * relative to its page, so this picks which adapter to read.
     */
    private int currentItem;

    private Context con;

    /**
     * Inserts that would push the text past this length are dropped; it defaults to 4000 and is
     * changed through setMaxLength.
     */
    private int maxlen = 4000;

    public EmojiLayout(Context context) {
        super(context);
        initView(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Shared by all three constructors, so every way of building the view gets the dots and starts
     * the emoji load.
     */
    private void initView(Context context) { 
    	con = context;
    	excutor = new ConcurrenceExcutor(1);  
        
    	View view = View.inflate(context, R.layout.circle_emoji_layout, null);
    	mEmojiPaper = (ViewPager)view.findViewById(R.id.emoji_paper);
    	mPointsLayout = (LinearLayout)view.findViewById(R.id.ll_points); 
        addView(view);
        mPoints = new ArrayList<ImageView>();
        // The dot count comes from EmojiData rather than from emojis, which is not loaded yet; the
        // first dot starts focused to match page 0.
        int pointNum = EmojiData.infalateCount();
        for (int i = 0; i < pointNum; i++) { 
        	ImageView point = null;
            if(i==0){
            	point = getPointsView(true);
            }else{
            	point = getPointsView(false);
            }
            mPointsLayout.addView(point);  
            mPoints.add(point);
        }

        InitFaceTask task = new InitFaceTask();
        excutor.addTask(task);
    }
    private ImageView getPointsView(boolean focused){
    	ImageView point = new ImageView(con);
    	RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	int padding = CommonUtils.dp2px(con, 4.0f);
    	point.setLayoutParams(lp);
    	point.setPadding(padding, padding, padding, padding); 
    	if(focused){
    		point.setImageResource(R.drawable.circle_biaoqing_dot_focus); 
    	}else{
    		point.setImageResource(R.drawable.circle_biaoqing_dot_normal);  
    	}
    	return point;
    }

    /**
     * Called from InitFaceTask.success once emojis is filled; it wires each grid to this listener
     * and resets currentItem to 0 to match the pager's first page.
     */
    private void initEmojiPager() {
        emojiViews = new ArrayList<View>();
        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView gridView = (GridView) View.inflate(con,
            		R.layout.circle_express_gridview_layout, null);
            EmojiAdapter adapter = new EmojiAdapter(con, emojis.get(i));
            gridView.setAdapter(adapter);
            emojiAdapters.add(adapter);
            gridView.setOnItemClickListener(this);
            emojiViews.add(gridView);
        }
        mEmojiPaper.setAdapter(new HomePagerAdapter(emojiViews));
        currentItem = 0;
        mEmojiPaper.setOnPageChangeListener(new NewOnPageChangeListener());
    }

    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int selection = editText.getSelectionStart();
        Emoji emoji = (Emoji) emojiAdapters.get(currentItem).getItem(position);
        // Only the text left of the caret is kept, so the bracket search below never looks past
        // the cursor.
        String text = editText.getText().toString().substring(0, selection);
        // The delete key is itself an Emoji entry, recognised by its drawable id.
        if (emoji.getId() == R.drawable.circle_selector_express_del) {
            if (selection > 0) {
                String lastChar = text.substring(selection - 1, selection);
                // Example: text "hi[ab]" with caret at 6 gives last char "]", start 2 and delStr
                // "[ab]"; if that is a key in the emoji map, characters 2 to 6 go at once,
                // otherwise the code falls through and removes one character.
                if ("]".equals(lastChar)) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    if (start > -1) {
                        String delStr = text.substring(start, end);
                        if (EmojiUtil.getInstace(getContext()).getEmojiMap().containsKey(delStr)) {
                            editText.getText().delete(start, end);
                            return;
                        }
                    }
                }
                // Plain single-character delete; at caret 0 nothing happens.
                editText.getText().delete(selection - 1, selection);
            }
        } else {
        	// Example: with maxlen 4000, existing length 3996 and a character of length 6, 4002
        	// exceeds 4000 and the tap is ignored; empty characters are also skipped.
        	if(editText.getText().length() + emoji.getCharacter().length() > maxlen || TextUtils.isEmpty(emoji.getCharacter()))
        		return;
            // The emoji code is turned into a SpannableString by EmojiUtil and inserted at the
            // caret, not appended.
            SpannableString spannable = EmojiUtil.getInstace(getContext()).getEmoji(con,emoji.getCharacter());
            editText.getText().insert(selection, spannable);
        }
    }

    /**
     * Stores the EditText on every call, then flips between VISIBLE and GONE; an INVISIBLE view
     * also becomes VISIBLE.
     */
    public void changeVisible(EditText editText) {
        this.editText = editText;
        int display = getVisibility();
        display = display == View.VISIBLE ? View.GONE : View.VISIBLE;
        setVisibility(display);
    }

    class NewOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }

        @Override
        public void onPageSelected(int position) {
            // Keeping currentItem in step lets onItemClick read the adapter of the page on screen;
            // every dot is reset so exactly the selected index is focused.
            currentItem = position;
            for (int i = 0; i < mPoints.size(); i++) {
                ImageView point = mPoints.get(i);
                if (i == position) {
                    point.setImageResource(R.drawable.circle_biaoqing_dot_focus);
                } else {
                    point.setImageResource(R.drawable.circle_biaoqing_dot_normal);
                }
            }
        }
    }

    public class InitFaceTask extends BaseTask {

        @Override
        public void doTask() throws JHException {
        	emojis = EmojiUtil.getInstace(getContext()).getEmojiDatas(con);
        }

        @Override
        public void fail(String msg) {
            
        }

        @Override
        public void success() {
            initEmojiPager();
        }

    }
    
    /**
     * Affects only later inserts; text already in the EditText is not shortened.
     */
    public void setMaxLength(int maxlen){
    	this.maxlen = maxlen;
    }
}
