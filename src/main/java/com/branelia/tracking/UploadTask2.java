package com.branelia.tracking;

/**
 * 上传任务
 */
public class UploadTask2 {
     /**
      * The URL-encoded record string produced by buildTrackingUrl.
      */
     String url;
}
