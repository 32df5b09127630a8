/*
 * Holds a song sheet and answers whether it is cached locally, asking MooerCacheManager only once.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.manager.MooerCacheManager;
import com.google.gson.annotations.SerializedName;

public class MooerSheetModel extends GyBaseModel {

    @SerializedName("sheetid")
    public String sheetId;

    public String title;
    public String content;
    public String author;

    @SerializedName("coverpath")
    public String coverPath;
    
    @SerializedName("coverpath1")
    public String coverPath1;
    
    @SerializedName("isadd")
    public int isadd;

    private int checkDownLoadCount = 0;
    private boolean isDownLoad = false;

    /**
     * Only the first call checks the cache; later calls return the stored answer, so a sheetId
     * that is empty at that first call leaves it false for good, and a sheet cached afterwards is
     * not seen.
     */
    public boolean isDownLoad() {
        if (checkDownLoadCount == 0) {
            if (!TextUtils.isEmpty(sheetId)) {
                isDownLoad = MooerCacheManager.getInstance().isSheetCached(sheetId);
            }
        }
        checkDownLoadCount++;
        return isDownLoad;
    }
}
