package com.vellarex.tqkt.model.event;

/** 1 reload, 2 update check, 3 token, 4 WeChat login done, 5 WeChat pay done, 6 logout. */
public class CommonEvent {
    public int type;

    public CommonEvent(int type) {
        this.type = type;
    }
}
