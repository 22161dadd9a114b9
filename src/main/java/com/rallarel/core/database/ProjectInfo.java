/*
 * A plain mutable holder for one row of the projects table, filled by ProjectDatabase.query and
 * read by insertProject; no field is checked or given a value beyond Java's zero and null.
 */
package com.rallarel.core.database;

/**
 * One saved design: a row of ProjectDatabase.
 */
public class ProjectInfo {

    /**
     * The row's _id; insertProject overwrites it with the new id, or with -1 when the insert
     * fails.
     */
    private long id;
    private String name;
    /**
     * getDesigns matches this exactly, so case matters.
     */
    private String owner;
    /**
     * MainActivity.applyDesign decodes this file as the picture; when it is null, that step is
     * skipped.
     */
    private String imagePath;
    /**
     * Becomes the preview path of the card's PreviewHelper in loadCards.
     */
    private String thumbnailPath;
    private String backgroundPath;
    private String previousText;
    private String stickerText;
    private String sourceType;
    private String alignment;
    /** Configuration.ORIENTATION_* of the editor when saved. */
    private int orientation;
    /**
     * The sort key: queries return larger values first.
     */
    private long timestamp;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public String getBackgroundPath() { return backgroundPath; }
    public void setBackgroundPath(String backgroundPath) { this.backgroundPath = backgroundPath; }
    public String getPreviousText() { return previousText; }
    public void setPreviousText(String previousText) { this.previousText = previousText; }
    public String getStickerText() { return stickerText; }
    public void setStickerText(String stickerText) { this.stickerText = stickerText; }
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public String getAlignment() { return alignment; }
    public void setAlignment(String alignment) { this.alignment = alignment; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
