package com.rallarel.utils;

/** One entry of an asset category's contents.json: the folder's name and its tab title. */
public class FoldersInfo {

    private final String folder;
    private final String title;

    public FoldersInfo(String folder, String title) {
        this.folder = folder;
        this.title = title;
    }

    public String getFolder() {
        return folder;
    }

    public String getTitle() {
        return title;
    }
}
