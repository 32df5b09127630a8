/*
 * Handles a tap on a tutor category tab. Tapping the tab that is already selected does nothing.
 * Otherwise that tab becomes selected and its type id becomes subjectCode. If the search box holds
 * text, that text becomes the term and tutor types are reloaded. If it is empty, the term is
 * cleared and tutors are reloaded with refresh set.
 */
package com.branelia.fragment;

import android.text.TextUtils;
import android.view.View;

class TutorTypeClickListener implements View.OnClickListener {

    final HDOnlineReadingFragment fragment;
    final Integer position;

    TutorTypeClickListener(HDOnlineReadingFragment fragment, Integer position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTab != position) {
            fragment.selectedTab = position;
            fragment.subjectCode = fragment.tutorTypes.get(fragment.selectedTab).id;
            fragment.selectTab(fragment.selectedTab);
            if (!TextUtils.isEmpty(fragment.searchInput.getText().toString())) {
                fragment.tutorTypeId = fragment.searchInput.getText().toString();
                fragment.loadTutorTypes();
            } else {
                fragment.tutorTypeId = "";
                fragment.loadTutors(true);
            }
        }
    }

}
