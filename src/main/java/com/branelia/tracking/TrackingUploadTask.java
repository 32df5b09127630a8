/*
 * Holds one encoded tracking record that UploadQueue stores, saves and uploads.
 */
package com.branelia.tracking;

/**
 * 上传任务
 */
public class TrackingUploadTask {
     String url;
}
