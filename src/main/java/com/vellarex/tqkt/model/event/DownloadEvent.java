package com.vellarex.tqkt.model.event;

/** A file to download: its path on the video host and the name to save it under. */
public class DownloadEvent {
    public String url;
    public String name;
}
