/*
 * Custom title bar that inflates a layout with a title and a left and a right text menu into
 * itself, pre-filled from XML attributes. The constructor reads visibility flags, texts and icon
 * resource ids from the styled attributes, then initView inflates the layout and binds the child
 * views. After that, the public setters change those child views directly, so they rely on
 * initView having run.
 */
package com.vellarex.tqkt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.util.LogUtils;

/**
 * 操作条
 */
public class KTActionBar extends RelativeLayout {
    private TextView titleView;
    private TextView leftMenuView;
    private TextView rightMenuView;

    private boolean leftMenuVisible = true;
    private boolean rightMenuVisible = true;

    private String titleText = "";

    private String leftTitle = "";
    private String rightTitle = "";

    private Drawable leftIcon = null;
    private Drawable rightIcon = null;
    private View.OnClickListener leftMenuListener = null;
    private View.OnClickListener rightMenuListener = null;

    private RelativeLayout barParent;

    public KTActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Indices into the styleable array: 0 and 1 are menu visibility, 2 to 4 are the title,
        // left and right texts, and 5 and 6 are the left and right icon resource ids.
        TypedArray array = context.obtainStyledAttributes(attrs, com.vellarex.tqkt.res.Styleable.KTActionBar);
        // 0 is the fallback when no icon attribute is given, and the constructor later reads 0 as
        // "no icon".
        int ltn = array.getResourceId(5, 0);
        int rtn = array.getResourceId(6, 0);


        leftMenuVisible = array.getBoolean(0, leftMenuVisible);
        rightMenuVisible = array.getBoolean(1, rightMenuVisible);

        // TypedArray.getString returns null for an attribute that is not set, and nullToEmpty
        // turns that into empty text before it reaches the views.
        titleText = array.getString(2);
        leftTitle = array.getString(3);
        rightTitle = array.getString(4);
        // Recycled after the last read; drawables are then resolved from the saved ids rather than
        // from the array.
        array.recycle();

        leftIcon = ltn == 0 ? null : KTApp.getAPPDrawable(ltn);
        rightIcon = rtn == 0 ? null : KTApp.getAPPDrawable(rtn);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_action_bar, this);
        // Width fills the parent and height is the result of LogUtils.dp2px with 46; these params
        // are applied at the end of initView.
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LogUtils.dp2px(getContext(), 46));
        barParent = (RelativeLayout) findViewById(R.id.bar_parent);
        titleView = (TextView) findViewById(R.id.bar_title);
        leftMenuView = (TextView) findViewById(R.id.bar_left_menu);
        rightMenuView = (TextView) findViewById(R.id.bar_right_menu);

        titleView.setText(nullToEmpty(titleText));
        leftMenuView.setText(nullToEmpty(leftTitle));
        rightMenuView.setText(nullToEmpty(rightTitle));

        // The left icon sits before its text and the right icon after its text, each at its
        // intrinsic size; a null drawable leaves that side empty.
        leftMenuView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        rightMenuView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);

        leftMenuView.setVisibility(leftMenuVisible ? VISIBLE : GONE);
        rightMenuView.setVisibility(rightMenuVisible ? VISIBLE : GONE);

        // Both listener fields are still null here, so the menus have no click handlers until
        // setLeftMenuListener or setRightMenuListener is called.
        leftMenuView.setOnClickListener(leftMenuListener);
        rightMenuView.setOnClickListener(rightMenuListener);

        setLayoutParams(barParams);

    }

    private String nullToEmpty(String str) {
        return null == str ? "" : str;
    }

    public void setBarBackgroundColor(int colorId) {
        barParent.setBackgroundColor(KTApp.getAppColor(colorId));
    }

    public void setTitle(int resId) {
        setTitle(KTApp.getAppStr(resId));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftTitle(int resId) {
        setLeftTitle(KTApp.getAppStr(resId));
    }

    public void setLeftTitle(String title) {
        leftMenuView.setText(title);
    }

    public void setRightTitle(int resId) {
        setRightTitle(KTApp.getAppStr(resId));
    }

    public void setRightTitle(String title) {
        rightMenuView.setText(title);
    }

    public void setLeftIcon(int resId) {
        // Any id of 0 or less clears the left icon instead of loading a drawable.
        Drawable left = resId > 0 ? KTApp.getAPPDrawable(resId) : null;
        leftMenuView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
    }

    public void setRightIcon(int resId) {
        Drawable right = resId > 0 ? KTApp.getAPPDrawable(resId) : null;
        rightMenuView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    public void setLeftMenuListener(OnClickListener listener) {
        // The listener is also stored as the view's tag, so code holding the menu view can get it
        // back with getTag.
        leftMenuView.setOnClickListener(listener);
        leftMenuView.setTag(listener);
    }

    public void setRightMenuListener(OnClickListener listener) {
        rightMenuView.setOnClickListener(listener);
        rightMenuView.setTag(listener);
    }

    public void setRightMenuVisible(boolean visible){
        // Uses GONE rather than INVISIBLE, so a hidden menu takes no layout space.
        rightMenuView.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
