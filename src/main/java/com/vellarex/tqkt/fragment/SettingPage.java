/*
 * Adds a switch bound to the isCheckedForever flag in the CONFIGURE_DATA settings file. The switch
 * starts from the stored value, or true when nothing is stored, and each toggle is written
 * straight back.
 */
package com.vellarex.tqkt.fragment;

import android.widget.Switch;

import com.vellarex.tqkt.KTApp;

/**
 * 设置: whether new messages are pushed (isCheckedForever, which PushService keeps).
 */
public class SettingPage extends PageFragment {
    public static SettingPage newInstance() {
        return new SettingPage();
    }

    @Override
    protected String title() {
        return "设置";
    }

    @Override
    protected void addRows() {
        Switch push = new Switch(getActivity());
        push.setText("新消息通知");
        push.setChecked((boolean) KTApp.getShared("CONFIGURE_DATA").get("isCheckedForever", true));
        push.setOnCheckedChangeListener((view, checked) -> KTApp.getShared("CONFIGURE_DATA").put("isCheckedForever", checked));
        rows.addView(push);
    }
}
