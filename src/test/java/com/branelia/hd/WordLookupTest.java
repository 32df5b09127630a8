package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branelia.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WordLookupTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        StudyHost.logon(server, 101);
    }

    @Test
    public void aTappedCaptionWordShowsItsTranslationAndIsStoredForTheNextLookup() {
        HDStoryDetailsActivity details = StudyHost.openDetails(601, 2);
        // What a tap on a caption word calls (RichTextVideoClickListener).
        details.lookupWord("The");
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("这个")));
        assertEquals("这个", details.queryWord("The").ch);
        long asked = server.log.stream().filter(l -> l.startsWith("getWordsTranslation")).count();
        assertEquals(1, asked);

        ShadowDialog.getLatestDialog().dismiss();
        details.lookupWord("the");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("[ðə]"));
        assertEquals(asked, server.log.stream().filter(l -> l.startsWith("getWordsTranslation")).count());
    }

    private static String texts(Dialog dialog) {
        assertNotNull(dialog);
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
