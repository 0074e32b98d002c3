// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (its served builds need
// androidx). Only the path the project reads.
package com.luck.picture.lib.entity;

/**
 * One picked file.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * A plain file path for file URIs, otherwise the URI string (for example content://...).
     */
    public String getPath() {
        return path;
    }
}
