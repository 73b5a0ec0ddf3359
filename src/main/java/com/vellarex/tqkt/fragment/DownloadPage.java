/*
 * Lists every file the downloader knows, one row each, with a label chosen from its numeric
 * status.
 */
package com.vellarex.tqkt.fragment;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

/**
 * 下载管理: the downloads with their state.
 */
public class DownloadPage extends PageFragment {
    public static DownloadPage newInstance() {
        return new DownloadPage();
    }

    @Override
    protected String title() {
        return "下载管理";
    }

    @Override
    protected void addRows() {
        for (DownloadFileInfo file : FileDownloader.getDownloadFiles()) {
            int status = file.getStatus();
            // Status 5 reads 已下载, 1 through 4 read 下载中, and any other value, such as 0 or 6, reads
            // 未完成.
            addText(file.getFileName() + "  " + (status == 5 ? "已下载" : status >= 1 && status <= 4 ? "下载中" : "未完成"));
        }
    }
}
