/*
 * Describes an image held locally until upload, with its local file path, its remote path, capture
 * time, handler type and a priority flag. It is Serializable so it can be stored and restored
 * between sessions.
 */
package com.obrilix.properlyv2.model.data;

import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;

import java.io.Serializable;
import java.util.Date;

public class OfflineImage implements Serializable {
    private String localPath;
    private String parsePath;
    private Date imageCaptureAt;
    private OfflineImageHandler.Type type;

    private boolean priority = false;

    public OfflineImage() {
        // The remote path is assigned at construction from ProperlyHelper.nextUniqueImageUrl(), so
        // each new instance gets one before any setter runs.
        parsePath = ProperlyHelper.nextUniqueImageUrl();
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getParsePath() {
        return parsePath;
    }

    public void setParsePath(String parsePath) {
        this.parsePath = parsePath;
    }

    public OfflineImageHandler.Type getType() {
        return type;
    }

    public void setType(OfflineImageHandler.Type type) {
        this.type = type;
    }

    /**
     * Priority starts false and can only be switched on; no method turns it back off.
     */
    public void setPriorityUpload() {
        priority = true;
    }

    public boolean isPriorityUpload() {
        return priority;
    }

    public void setImageCaptureAt(Date imageCaptureAt) {
        this.imageCaptureAt = imageCaptureAt;
    }

    public Date getImageCaptureAt() {
        return imageCaptureAt;
    }
}
