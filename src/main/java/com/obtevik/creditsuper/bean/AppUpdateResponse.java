/*
 * Holds the newest version's number, release notes and download address, which AppUpdateUtil shows
 * in its update dialog.
 */
package com.obtevik.creditsuper.bean;

/**
 * 最新版本信息
 */
public class AppUpdateResponse {
    /**
     * A dotted numeric string, the form compareVersion expects.
     */
    private String buildVersion;
    private String description;
    /**
     * When empty or null, the dialog's update button only closes the dialog.
     */
    private String downloadUrl;

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
