/*
 * Builds a title bar from the view_action_bar layout: a title with a text menu on each side, where
 * each menu can carry an icon and be shown or hidden. The constructor reads the initial text,
 * icons and visibility from the HTActionBar XML attributes into fields, and initView copies them
 * onto the inflated TextViews. After that, the public setters change the TextViews and bar
 * background directly and leave the fields as they were, so the fields only hold construction
 * values.
 */
package com.vellarex.htwebview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.htwebview.R;
import com.vellarex.htwebview.ResourceUtils;
import com.vellarex.htwebview.util.DensityUtils;

public class HTActionBar extends RelativeLayout {
    private RelativeLayout barParent;
    private TextView titleText;
    private TextView leftMenuText;
    private TextView rightMenuText;

    /**
     * Both menus show by default; an attribute set to false hides the menu with GONE so it takes
     * no space.
     */
    private boolean leftMenuVisible = true;
    private boolean rightMenuVisible = true;
    /**
     * The constructor replaces these with TypedArray.getString, which gives null for an unset
     * attribute; initView turns null back into an empty string.
     */
    private String titleStr = "";
    private String leftMenuStr = "";
    private String rightMenuStr = "";

    /**
     * Null means no icon, which is the case when the matching attribute resolves to resource ID 0.
     */
    private Drawable leftIcon = null;
    private Drawable rightIcon = null;

    /**
     * Nothing in the class assigns these, so initView attaches null listeners; real ones arrive
     * through setLeftMenuListener and setRightMenuListener.
     */
    private OnClickListener leftListener = null;
    private OnClickListener rightListener = null;

    public HTActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HTActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HTActionBar);
        int lIconId = t.getResourceId(R.styleable.HTActionBar_leftMenuIcon, 0);
        int rIconId = t.getResourceId(R.styleable.HTActionBar_rightMenuIcon, 0);
        leftMenuVisible = t.getBoolean(R.styleable.HTActionBar_leftMenuVisible, leftMenuVisible);
        rightMenuVisible = t.getBoolean(R.styleable.HTActionBar_rightMenuVisible, rightMenuVisible);

        titleStr = t.getString(R.styleable.HTActionBar_actionbarTitle);
        leftMenuStr = t.getString(R.styleable.HTActionBar_leftMenuTxt);
        rightMenuStr = t.getString(R.styleable.HTActionBar_rightMenuTxt);
        // Recycled once every attribute is copied out; the icon IDs are plain ints, so the
        // drawables can still be loaded afterwards.
        t.recycle();

        // 0 is the default passed to getResourceId, so an unset icon attribute leaves the icon
        // null.
        leftIcon = lIconId == 0 ? null : ResourceUtils.getDrawable(lIconId);
        rightIcon = rIconId == 0 ? null : ResourceUtils.getDrawable(rIconId);

        // Must run after the fields are filled, since it reads them once to set up the child
        // views.
        initView(context);
    }

    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    private void initView(Context context) {
        // Inflated with this view as root and attached, so the children become part of this
        // RelativeLayout and findViewById on it finds them.
        LayoutInflater.from(context).inflate(R.layout.view_action_bar, this);

        // Full width and a fixed height of 46 dp converted to pixels for the screen density,
        // applied to this view at the end of initView.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 46));

        barParent = findViewById(R.id.bar_parent);

        titleText = findViewById(R.id.bar_title);
        leftMenuText = findViewById(R.id.bar_left_menu);
        rightMenuText = findViewById(R.id.bar_right_menu);

        titleText.setText(nullToEmpty(titleStr));
        leftMenuText.setText(nullToEmpty(leftMenuStr));
        rightMenuText.setText(nullToEmpty(rightMenuStr));

        // The left icon goes in the start slot of the left text and the right icon in the end slot
        // of the right text, each at its intrinsic size.
        leftMenuText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        rightMenuText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);

        leftMenuText.setVisibility(leftMenuVisible ? View.VISIBLE : View.GONE);
        rightMenuText.setVisibility(rightMenuVisible ? View.VISIBLE : View.GONE);

        leftMenuText.setOnClickListener(leftListener);
        rightMenuText.setOnClickListener(rightListener);

        setLayoutParams(params);
    }

    /**
     * Uses GONE rather than INVISIBLE, matching the constructor, so a hidden menu frees its space.
     */
    public void setRightMenuVisible(boolean rightMenuVisible) {
        rightMenuText.setVisibility(rightMenuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a colour resource ID, not a colour value; ResourceUtils.getColor resolves it first.
     */
    public void setBarBackgroundColor(int colorId) {
        barParent.setBackgroundColor(ResourceUtils.getColor(colorId));
    }

    public void setLeftIcon(int iconId) {
        // Any ID of 0 or below clears the icon, e.g. setLeftIcon(0) removes the current one.
        Drawable d = iconId > 0 ? ResourceUtils.getDrawable(iconId) : null;
        leftMenuText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }

    public void setLeftMenuListener(OnClickListener listener) {
        leftMenuText.setOnClickListener(listener);
        // The listener is also stored as the TextView's tag, so it can be read back from the view
        // with getTag.
        leftMenuText.setTag(listener);
    }

    public void setLeftTitle(int leftTitleId) {
        // Looks up the string with an empty argument array; the int overloads of setRightTitle and
        // setTitle work the same way.
        setLeftTitle(ResourceUtils.getString(leftTitleId, new Object[0]));
    }

    public void setLeftTitle(String leftTitle) {
        leftMenuText.setText(leftTitle);
    }

    public void setRightIcon(int iconId) {
        Drawable d = iconId > 0 ? ResourceUtils.getDrawable(iconId) : null;
        rightMenuText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }

    public void setRightMenuListener(OnClickListener l) {
        rightMenuText.setOnClickListener(l);
        rightMenuText.setTag(l);
    }

    public void setRightTitle(int rightTitleId) {
        setRightTitle(ResourceUtils.getString(rightTitleId, new Object[0]));
    }

    public void setRightTitle(String rightTitle) {
        rightMenuText.setText(rightTitle);
    }

    public void setTitle(int titleId) {
        setTitle(ResourceUtils.getString(titleId, new Object[0]));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }


}
