/*
 * Opens the tutor list the way the home screen's tutor button does, signed in as user 101. It
 * checks the tutors on two level tabs, the remaining-money line and a search by name, all read
 * from the grid adapter the fragment fills from the server.
 */
package com.branelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.hd.HDMainMenuActivity;
import com.branelia.network.model.HDTutorModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class TutorListTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        logon(101);
    }

    /** The tutor list as the home screen's tutor button opens it. */
    static HDOnlineReadingFragment open() {
        // The main menu activity reads a fragment class name from extra0 and puts that fragment in
        // its container, where open finds it.
        Intent intent = new Intent().putExtra("extra0", HDOnlineReadingFragment.class.getName());
        HDMainMenuActivity activity = Robolectric.buildActivity(HDMainMenuActivity.class, intent).setup().get();
        return (HDOnlineReadingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Lists the adapter's current tutor names in adapter order, so toString gives text such as
     * "[Anna, Ben]" to compare.
     */
    private static List<String> names(HDOnlineReadingFragment list) {
        List<String> names = new ArrayList<String>();
        for (HDTutorModel t : list.gridAdapter.getTutors()) {
            names.add(t.name);
        }
        return names;
    }

    @Test
    public void levelTabShowsItsTutorsAndSearchFindsByName() {
        HDOnlineReadingFragment list = open();
        // The second tab (the first level) is selected at start.
        assertTrue(AppHost.waitFor(() -> list.gridAdapter.getCount() == 2));
        assertEquals("[Anna, Ben]", names(list).toString());
        // The money line is the label, the amount and the unit joined, with 100 as user 101's
        // amount.
        assertEquals(list.getString(R.string.last_money) + "100" + list.getString(R.string.yuan), list.moneyText.getText().toString());
        ((android.view.ViewGroup) list.getView().findViewById(R.id.teachertablayout)).getChildAt(2).performClick();
        assertTrue(AppHost.waitFor(() -> names(list).toString().equals("[Clara, David]")));
        // A lower-case part of a name, "cla", still finds Clara.
        list.searchInput.setText("cla");
        list.getView().findViewById(R.id.serach).performClick();
        // The search result replaces the tab's list, so David is gone.
        assertTrue(AppHost.waitFor(() -> names(list).toString().equals("[Clara]")));
    }
}
