/*
 * Forwards sheet download events to MooerCacheManager's dialog: progress becomes a percentage,
 * e.g. 3 of 12 gives 25, and each result hides the dialog.
 */
package com.branelia.manager;

import com.branelia.core.SheetDownloadSubject;
import com.branelia.download.MooerDownloadListener;

class SheetDownloadCallback implements MooerDownloadListener{
    final MooerCacheManager cacheManager;
    SheetDownloadCallback(MooerCacheManager manager){
        this.cacheManager = manager;
    }

    @Override
    public void onProgress(int downloadSize, int sheetSize) {
        cacheManager.progressDialog.setProgress(downloadSize * 100 / sheetSize); 
    }

    @Override
    public void onDownloadResult(int songSize) {
        // SheetDownloadSubject is notified only when exactly one song was reported.
        if(songSize==1){
            SheetDownloadSubject.getTag().notifyModify(songSize);
        }
        cacheManager.hideDialog();
    }
}
