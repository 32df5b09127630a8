/*
 * Empties the search box. If a search term was applied, the term is also cleared and tutor types
 * are reloaded, so the next load runs without it.
 */
package com.branelia.fragment;

import android.text.TextUtils;
import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    final HDOnlineReadingFragment fragment;

    SearchClearClickListener(HDOnlineReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setText("");
        if (!TextUtils.isEmpty(fragment.tutorTypeId)) {
            fragment.tutorTypeId = "";
            fragment.loadTutorTypes();
        }
    }

}
