/*
 * Only afterTextChanged acts; the other two callbacks are empty because the button depends only on
 * the resulting text.
 */
package com.branelia.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {

    final HDOnlineReadingFragment fragment;

    SearchTextWatcher(HDOnlineReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, unlike GONE, keeps the button's layout space, so nearby views keep their
        // place; TextUtils.isEmpty counts null and zero length as empty.
        fragment.resetButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }
}
