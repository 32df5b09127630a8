/*
 * Acts as a container that reads an id string from its arguments and places an
 * HDStudentMessageFragment, built with that id, into its own child container. When it is restored
 * from saved state, it hides itself before creation goes on. A click on its empty layout goes to a
 * listener built with this fragment.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDHalfWindowsFragment extends BaseFragment {
    @ResId(R.id.emptylayout)
    private LinearLayout emptyLayout;
    private String tutorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only on restore: a transaction hides this fragment, so a recreated instance starts
        // hidden.
        if (savedInstanceState != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(HDHalfWindowsFragment.this);
            ft.commit();
        }
        super.onCreate(savedInstanceState);
        tutorId = getArguments().getString("extra0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_halfwindows_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        emptyLayout.setOnClickListener(new HalfWindowsUserSpaceClickListener(this));
        showStudentMessage(tutorId);
    }

    /**
     * Each call builds a new child with the id under "extra0" and, through the child fragment
     * manager, replaces whatever R.id.fragmentcontent holds, so only the latest child stays.
     */
    public void showStudentMessage(String tutorId) {
        HDStudentMessageFragment fragment = new HDStudentMessageFragment();
        Bundle args = new Bundle();
        args.putString("extra0", tutorId);
        fragment.setArguments(args);

        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.fragmentcontent, fragment);

        ft.commit();
    }
}
