package com.stock.rador.model.request.update;

import java.io.Serializable;

/**
 * Reply of UpdateRequest: a non-zero shouldUpdate means a newer build at apkUrl, described by
 * updateText.
 */
public class UpdateInfo implements Serializable {
    private String apkUrl;
    private int shouldUpdate;
    private String updateText;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getShouldUpdate() {
        return shouldUpdate;
    }

    public void setShouldUpdate(int shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }
}
