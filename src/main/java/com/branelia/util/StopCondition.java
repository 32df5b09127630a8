/*
 * Polled by AudioUtil playback before each buffer is read; returning true ends playback early.
 */
package com.branelia.util;

public interface StopCondition {
    public boolean shouldStop();
}
