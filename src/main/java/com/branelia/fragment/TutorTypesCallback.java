/*
 * Loads the tutor categories into the online reading fragment and chains the first tutor load. On
 * success the category list replaces the fragment's list, tabs are built, the selected tab's id
 * becomes subjectCode, and tutors are loaded with refresh set. Both outcomes hide loading.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDTutorTypesResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorTypesCallback extends HttpCallback<HDTutorTypesResponse> {

    final HDOnlineReadingFragment fragment;

    TutorTypesCallback(HDOnlineReadingFragment fragment) {
        this.fragment = fragment;
    }

    public void applyTutorTypes(HDTutorTypesResponse response) {
        fragment.showLoading(false);
        if (response.isSuccess()) {
            fragment.tutorTypes = response.tutorTypeModels;
            // The fragment's list is already replaced when it turns out null or empty, but no tabs
            // are built and no tutors are requested. The selected tab index must fit the new list;
            // with 3 categories and selectedTab 0, the first one is used.
            if (fragment.tutorTypes == null || fragment.tutorTypes.size() == 0) {
                return;
            }
            fragment.buildTabs();
            fragment.subjectCode = fragment.tutorTypes.get(fragment.selectedTab).id;
            fragment.loadTutors(true);
        }
    }

    public void onTutorTypesError(HDTutorTypesResponse response, Throwable e) {
        fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDTutorTypesResponse o, Throwable e) {
        onTutorTypesError(o, e);
    }

    @Override
    public void onSuccess(HDTutorTypesResponse o) {
        applyTutorTypes(o);
    }

}
