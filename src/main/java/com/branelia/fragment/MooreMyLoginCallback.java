/*
 * Sheet-collection observer that calls loadSongs(true) on every notification, regardless of its
 * type or value.
 */
package com.branelia.fragment;

import com.branelia.core.SheetCollectObserver;
import com.branelia.core.NotifyType;

class MooreMyLoginCallback implements SheetCollectObserver
{
    final MooreMyFragment fragment;
    MooreMyLoginCallback(MooreMyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(NotifyType type, Boolean d) {
        fragment.loadSongs(true);
    }
}
