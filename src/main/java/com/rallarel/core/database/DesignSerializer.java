package com.rallarel.core.database;

import java.io.Serializable;

/**
 * A design stored as one serialized object in a "raw" file; DesignsAdapter shows its encoded
 * preview. The class name and serialVersionUID are part of the file format.
 */
public class DesignSerializer implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The encoded preview image (PNG or JPEG bytes). */
    public byte[] imageBytes;
}
