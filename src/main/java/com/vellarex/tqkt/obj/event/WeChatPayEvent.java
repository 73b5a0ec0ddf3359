/*
 * Wraps a single WeChatPayObj that can be read back or replaced through its getter and setter.
 * toString embeds the wrapped object's own toString, or "null" when it is absent.
 */
package com.vellarex.tqkt.obj.event;

import com.vellarex.tqkt.obj.WeChatPayObj;

public class WeChatPayEvent {
    /**
     * Package-private, so classes in this package can also reach the field directly without the
     * accessors.
     */
    WeChatPayObj weChatPayObj;

    public WeChatPayEvent(WeChatPayObj weChatPayObj) {
        this.weChatPayObj = weChatPayObj;
    }

    public WeChatPayObj getWeChatPayObj() {
        return weChatPayObj;
    }

    public void setWeChatPayObj(WeChatPayObj weChatPayObj) {
        this.weChatPayObj = weChatPayObj;
    }

    @Override
    public String toString() {
        return "WeChatPayEvent{" +
                "weChatPayObj=" + weChatPayObj +
                '}';
    }
}
