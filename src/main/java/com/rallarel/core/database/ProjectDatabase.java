/*
 * Stores each saved design as one row of a single SQLite table and serves two views of it: full
 * ProjectInfo designs filtered by owner or id, and PreviewHelper entries for the saved-cards grid.
 * A row can be hidden by setting its deleted flag or removed outright, and design lookups and the
 * visible-card list skip flagged rows. Every read goes through query, which sorts newest timestamp
 * first. The public methods are synchronized on the one shared instance.
 */
package com.rallarel.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallarel.cards.models.PreviewHelper;

import java.util.ArrayList;

/**
 * The saved designs (owner "USER") and the saved cards, which are the same rows. One instance per
 * process; close() only closes the connection, which the next call opens again.
 */
public class ProjectDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "projects.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "projects";
    private static final String[] COLUMNS = {"_id", "name", "owner", "image_path", "thumbnail_path",
            "background_path", "previous_text", "sticker_text", "source_type", "alignment",
            "orientation", "timestamp"};

    private static ProjectDatabase instance;

    public static synchronized ProjectDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the process-wide instance holds no activity.
            instance = new ProjectDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private ProjectDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The deleted flag defaults to 0, so rows added by insertProject start visible; it is not
        // among COLUMNS and is used only in filters.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " owner TEXT, image_path TEXT, thumbnail_path TEXT, background_path TEXT,"
                + " previous_text TEXT, sticker_text TEXT, source_type TEXT, alignment TEXT,"
                + " orientation INTEGER, timestamp INTEGER, deleted INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the new row id, or -1. */
    public synchronized long insertProject(ProjectInfo info) {
        ContentValues values = new ContentValues();
        values.put("name", info.getName());
        values.put("owner", info.getOwner());
        values.put("image_path", info.getImagePath());
        values.put("thumbnail_path", info.getThumbnailPath());
        values.put("background_path", info.getBackgroundPath());
        values.put("previous_text", info.getPreviousText());
        values.put("sticker_text", info.getStickerText());
        values.put("source_type", info.getSourceType());
        values.put("alignment", info.getAlignment());
        values.put("orientation", info.getOrientation());
        values.put("timestamp", info.getTimestamp());
        // insert returns -1 when the row cannot be added, and that -1 is still written into info's
        // id.
        long id = getWritableDatabase().insert(TABLE, null, values);
        info.setId(id);
        return id;
    }

    /** The designs of one owner, newest first; never null. */
    public synchronized ArrayList<ProjectInfo> getDesigns(String owner) {
        // owner must match exactly, e.g. "USER"; rows with the deleted flag are left out.
        return query("owner=? AND deleted=0", new String[]{owner});
    }

    /** The design with this id, or null. */
    public synchronized ProjectInfo getDesign(long id) {
        ArrayList<ProjectInfo> rows = query("_id=? AND deleted=0", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized boolean deleteDesign(long id) {
        // Removes the row itself, unlike markDeleted, which only sets the flag; returns true when
        // at least one row was removed.
        return getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Every saved card, newest first; with visibleOnly those marked deleted are left out. */
    public synchronized ArrayList<PreviewHelper> loadCards(boolean visibleOnly) {
        ArrayList<PreviewHelper> cards = new ArrayList<PreviewHelper>();
        // A null selection and args read every row, flagged ones included; the row id becomes the
        // card number and the thumbnail path the preview path.
        for (ProjectInfo info : query(visibleOnly ? "deleted=0" : null, null)) {
            cards.add(new PreviewHelper(info.getId(), info.getThumbnailPath()));
        }
        return cards;
    }

    public synchronized void markDeleted(long cardNumber) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        // Sets the flag only: the row stays and still appears in loadCards(false).
        getWritableDatabase().update(TABLE, values, "_id=?", new String[]{String.valueOf(cardNumber)});
    }

    public synchronized void deleteCard(long cardNumber) {
        deleteDesign(cardNumber);
    }

    private ArrayList<ProjectInfo> query(String selection, String[] args) {
        ArrayList<ProjectInfo> rows = new ArrayList<ProjectInfo>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null,
                "timestamp DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                ProjectInfo info = new ProjectInfo();
                // These column indices follow the order of COLUMNS, so reordering that array means
                // changing these reads too.
                info.setId(cursor.getLong(0));
                info.setName(cursor.getString(1));
                info.setOwner(cursor.getString(2));
                info.setImagePath(cursor.getString(3));
                info.setThumbnailPath(cursor.getString(4));
                info.setBackgroundPath(cursor.getString(5));
                info.setPreviousText(cursor.getString(6));
                info.setStickerText(cursor.getString(7));
                info.setSourceType(cursor.getString(8));
                info.setAlignment(cursor.getString(9));
                info.setOrientation(cursor.getInt(10));
                info.setTimestamp(cursor.getLong(11));
                rows.add(info);
            }
        } finally {
            // Closed in finally so an exception while reading rows does not leave the cursor open.
            cursor.close();
        }
        return rows;
    }
}
