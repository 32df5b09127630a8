/*
 * When the attached view is clicked, opens the search screen from the fragment's activity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreSearchActivity;

class MooreLibrarySearchClickListener implements View.OnClickListener{
    final MooreLibraryFragment fragment;
    MooreLibrarySearchClickListener(MooreLibraryFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        MooreSearchActivity.start(fragment.getActivity());
    }
}
