package com.vellarex.tqkt.model.event;

/** A page became the drawer screen's home page. */
public class AddFragmentEvent {
    public String url;
    public boolean isFirst;
}
