/*
 * Marks the search results as needing a refresh whenever a login-state notification arrives,
 * whatever its type or value.
 */
package com.branelia.hd;

import com.branelia.core.LoginStateObserver;
import com.branelia.core.NotifyType;

class SearchResultEventListener implements LoginStateObserver {
    final HDSearchResultActivity activity;

    SearchResultEventListener(HDSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotify(NotifyType type, Boolean e) {
        activity.needsRefresh = true;
    }
}
