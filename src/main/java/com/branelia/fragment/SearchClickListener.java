/*
 * Applies the search box text as tutorTypeId and reloads the tutor types. An empty box only shows
 * a toast, and the current term and list stay as they are.
 */
package com.branelia.fragment;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;

class SearchClickListener implements View.OnClickListener {

    final HDOnlineReadingFragment fragment;

    SearchClickListener(HDOnlineReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String condition = fragment.searchInput.getText().toString();
        if (TextUtils.isEmpty(condition)) {
            fragment.showToast(fragment.getResources().getString(R.string.input_empty));
        } else {
            fragment.tutorTypeId = condition;
            fragment.loadTutorTypes();
        }
    }

}
