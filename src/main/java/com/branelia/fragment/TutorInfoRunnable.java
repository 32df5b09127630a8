package com.branelia.fragment;

/**
 * Deferred call to addCertificates (after layout) that is skipped once the fragment is detached or has no view.
 */
class TutorInfoRunnable implements Runnable {

    final HDTutorInfoFragment fragment;

    TutorInfoRunnable(HDTutorInfoFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void run(){
        // Both the activity and the view must still exist, because addCertificates works on the
        // fragment's views.
        if(this.fragment.getActivity() != null && this.fragment.getView() != null) {
            this.fragment.addCertificates();
        }
    }
}
