/*
 * Click listener that first reports a click statistic with StatParams.actionParam3 for the
 * fragment's activity and then starts the questions through the fragment's beginQuestions.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class FrogEventPurchaseClickListener implements android.view.View.OnClickListener {

    final HDFrogEventFragment fragment;

    FrogEventPurchaseClickListener(HDFrogEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {

        StatReporter.getInstance().reportClick(fragment.getActivity(), StatParams.actionParam3);
        fragment.beginQuestions();

    }
}
