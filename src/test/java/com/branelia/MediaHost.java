package com.branelia;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The host's part for MediaPlayer under Robolectric: a real player learns a source's length by
 * reading it; here the length comes from the WAV header of the file or URL given as data source.
 * A source that can't be read has no media info, so the player refuses it as Android would.
 */
public final class MediaHost {
    private MediaHost() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
                f.setAccessible(true);
                String path = (String) f.get(source);
                byte[] head = new byte[44];
                try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                    new DataInputStream(in).readFully(head);
                }
                long byteRate = le(head, 28);
                long size = le(head, 40);
                return new ShadowMediaPlayer.MediaInfo((int) (size * 1000 / byteRate), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    private static long le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (long) (b[at + 3] & 0xff) << 24;
    }
}
