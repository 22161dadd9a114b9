package com.rallarel.utils;

import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads contents.json of an asset category (cards, stamps): an array of
 * {"folder": name, "title": tab title}, kept in file order. A title left out is the folder's name.
 */
public class FoldersParser {

    /** Throws IOException on a broken file and IllegalStateException on an unexpected token. */
    public static List<FoldersInfo> parse(InputStream in) throws IOException {
        List<FoldersInfo> folders = new ArrayList<FoldersInfo>();
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                String folder = null;
                String title = null;
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("folder")) {
                        folder = reader.nextString();
                    } else if (name.equals("title")) {
                        title = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                if (folder == null) {
                    throw new IllegalStateException("an entry has no folder");
                }
                folders.add(new FoldersInfo(folder, title == null ? folder : title));
            }
            reader.endArray();
        } finally {
            reader.close();
        }
        return folders;
    }
}
