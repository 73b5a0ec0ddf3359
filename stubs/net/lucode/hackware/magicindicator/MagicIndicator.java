// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a row of the views
// its owner adds (one a page); the one of the selected page is marked selected.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class MagicIndicator extends LinearLayout {
    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
