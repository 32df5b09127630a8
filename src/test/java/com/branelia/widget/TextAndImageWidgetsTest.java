package com.branelia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import com.branelia.R;
import com.branelia.network.model.HDCaptionModel.ScoreColor;
import com.branelia.network.model.HDCaptionModel.WordScore;
import com.branelia.widget.face.FaceKeyboardView;
import com.branelia.widget.face.FaceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import pl.droidsonroids.gif.GifDrawable;

/** Real text measuring and image decoding (native graphics): caption wrapping, faces, GIF frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndImageWidgetsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Each word the caption draws: "word colour x y". */
    private static List<String> drawnWords(HDCaptionTextView view) {
        final List<String> words = new ArrayList<String>();
        view.onDraw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                words.add(text + " " + Integer.toHexString(paint.getColor()) + " " + (int) x + " " + (int) y);
            }
        });
        return words;
    }

    private static WordScore score(String word, ScoreColor level) {
        WordScore score = new WordScore();
        score.word = word;
        score.level = level;
        return score;
    }

    @Test
    public void captionWrapsColoursScoredWordsInOrderAndReportsATappedWord() {
        HDCaptionTextView caption = new HDCaptionTextView(activity);
        final List<String> tapped = new ArrayList<String>();
        caption.setCaptionTextClicker(new OnStringResultListener() {
            @Override
            public void onResult(String value) {
                tapped.add(value);
            }
        });
        caption.setCaptionWordGap(10);
        caption.setCaption("Hello, brave new world.", 130, false);
        ArrayList<WordScore> scores = new ArrayList<WordScore>();
        scores.add(score("hello", ScoreColor.GREEN));
        scores.add(score("WORLD", ScoreColor.RED));
        // "brave" comes before "world": no word is left for it.
        scores.add(score("brave", ScoreColor.YELLOW));
        caption.setMultiColor(scores);
        Gestures.show(activity, caption, 400, 200);
        List<String> words = drawnWords(caption);
        assertTrue(words.get(0).startsWith("Hello, ff43a047 0 "));
        assertTrue(words.get(1).startsWith("brave ffffffff "));
        assertTrue(words.get(3).startsWith("world. ffe53935 0 "));
        String[] world = words.get(3).split(" ");
        Gestures.tap(caption, 5, Integer.parseInt(world[world.length - 1]) - 5);
        assertEquals("[world]", tapped.toString());
    }

    @Test
    public void facesShowKnownCodesAsPicturesAndTheKeyboardTypesAndDeletesWholeFaces() {
        Spanned text = (Spanned) FaceManager.getInstance().parseFaces("hi[微笑][no]");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));

        FaceKeyboardView keyboard = new FaceKeyboardView(activity);
        EditText input = new EditText(activity);
        input.setText("ab");
        input.setSelection(2);
        keyboard.bindEditText(input, 6);
        GridView grid = (GridView) keyboard.findViewById(R.id.face_grid);
        grid.performItemClick(null, 1, 1);
        // A second face would pass the limit of 6 characters.
        grid.performItemClick(null, 0, 0);
        assertEquals("ab[大笑]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, 6, ImageSpan.class).length);
        keyboard.findViewById(R.id.face_delete).performClick();
        keyboard.findViewById(R.id.face_delete).performClick();
        assertEquals("a", input.getText().toString());
    }

    @Test
    public void gifDrawableShowsTheFirstFrame() throws Exception {
        File file = folder.newFile("two.gif");
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ImageOutputStream out = ImageIO.createImageOutputStream(file);
        writer.setOutput(out);
        writer.prepareWriteSequence(null);
        for (int rgb : new int[] {0xFF0000, 0x0000FF}) {
            BufferedImage frame = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 3; y++) {
                    frame.setRGB(x, y, rgb);
                }
            }
            writer.writeToSequence(new IIOImage(frame, null, null), null);
        }
        writer.endWriteSequence();
        out.close();

        GifDrawable gif = new GifDrawable(file);
        assertEquals(4, gif.getIntrinsicWidth());
        assertEquals(3, gif.getIntrinsicHeight());
        Bitmap shown = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        gif.setBounds(0, 0, 8, 6);
        gif.draw(new Canvas(shown));
        assertEquals(0xFFFF0000, shown.getPixel(5, 4));
    }
}
