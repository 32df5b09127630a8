/*
 * A Robolectric test of caption word lookup in the story player. It opens the one collected story
 * from the user space collections tab, starts its video, goes fullscreen and seeks to a caption.
 * It then taps a word through the caption's ClickableSpan and reads the dialog that opens. The
 * tap, texts and collect helpers trigger a span and gather every TextView's text in a dialog. The
 * test checks that the first lookup sends one getWordsTranslation request, and that a repeat
 * lookup is answered without another request.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppHost;
import com.branelia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class WordLookupTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        // Every test starts with user 101 logged on through StudyHost.
        StudyHost.logon(server, 101);
    }

    @Test
    public void aTappedCaptionWordShowsItsTranslationAndIsStoredForTheNextLookup() {
        // The story the user collected, opened from the collections tab.
        HDUserSpaceActivity space = Robolectric.buildActivity(HDUserSpaceActivity.class).setup().get();
        space.findViewById(R.id.collect).performClick();
        GridView grid = StudyHost.waitForView(space, GridView.class);
        // Exactly one collected story must be listed before it is opened.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HDStoryDetailsActivity details = Robolectric.buildActivity(HDStoryDetailsActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        // sceneModel is set once the story's details have loaded.
        assertTrue(AppHost.waitFor(() -> details.sceneModel != null));
        details.findViewById(R.id.play_btn).performClick();
        AppHost.prepareVideo(StudyHost.waitForView(details, VideoView.class));
        // Caption words are tapped in fullscreen, which the screen allows a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        details.fullscreenBtn.performClick();
        StudyHost.drag(details.progressBar, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView en = (TextView) details.findViewById(R.id.caption_en);
        // The English caption must show this line, which holds the word tapped below.
        assertEquals("Hello, I am a little cat.", en.getText().toString().trim());
        tap(en, "cat.");
        // The translation dialog must show this text.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("猫")));
        long asked = server.log.stream().filter(l -> l.startsWith("getWordsTranslation")).count();
        // The first lookup must send exactly one translation request.
        assertEquals(1, asked);

        ShadowDialog.getLatestDialog().dismiss();
        tap(en, "cat.");
        // A single idle, with no wait for the server, is enough, so the second lookup must not
        // depend on a reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("[kæt]"));
        // The request count is unchanged, so the second lookup was answered from the stored word.
        assertEquals(asked, server.log.stream().filter(l -> l.startsWith("getWordsTranslation")).count());
    }

    private static void tap(TextView caption, String word) {
        Spanned text = (Spanned) caption.getText();
        // Takes the first place the word occurs and calls onClick on the first clickable span
        // covering its first character. This throws if no span covers it.
        int at = text.toString().indexOf(word);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(caption);
    }

    private static String texts(Dialog dialog) {
        assertNotNull(dialog);
        StringBuilder sb = new StringBuilder();
        // Gathers text from the dialog's whole decor view, so the check does not depend on its
        // layout ids.
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            // Each TextView's text is followed by a newline; a ViewGroup is searched depth first.
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
