package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Caption (subtitle line) of a lesson: its text in English and Chinese, its times in the video,
 * its speech grammar, whether it is a line to read aloud (followStatus 1), and the state of the
 * user's reading of it (finished, score, star level, word colours, recording).
 */
public class HDCaptionModel extends GyBaseModel {

    /** Position of the caption in its lesson; also names the recording file. */
    @SerializedName("index")
    public int index;

    @SerializedName("content")
    private String content;

    @SerializedName("chineseContent")
    public String chineseContent;

    /** Start and end in the video as timecodes (frames counted at the response's frame rate). */
    @SerializedName("startTimeStr")
    public String startTimeStr;

    @SerializedName("endTimeStr")
    public String endTimeStr;

    /** URL of the speech grammar file the recognizer checks this line against. */
    @SerializedName("gramUrl")
    public String gramUrl;

    /** 1 for a line the user reads aloud, 0 for a line that is only played. */
    @SerializedName("followStatus")
    public int followStatus;

    /** Set by the app from the timecodes: milliseconds into the video, and the caption count. */
    public int startTime;
    public int endTime;
    public int total;

    /** Grammar file name the recognizer knows this line's grammar by. */
    public String grammarId;

    public boolean endFlag = false;

    /** Mean word score, 0..1 (1.2 times at most with the bonus, capped at 1). */
    public float speakAverWordScore;

    /** Stars 1..5; -1 while the line has no score. */
    public int speakLevel = -1;

    public ArrayList<WordScore> wordScores = new ArrayList<WordScore>();

    /** The recognizer's items for this line, spaces replaced by "|". */
    public String resultStr;

    /** Uptime when recording of this line started; -1 when not recording. */
    public long recordStartTime = -1;

    public boolean autoListen = false;

    public boolean isListening = false;

    /** Coins won by this line, shown once after it is read. */
    public int showCoinNum;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The recognizer's result for the line (see resultStr), or null before it was read.
     */
    public String getAsrStr() {
        return resultStr;
    }

    public boolean isSpeakLine() {
        return followStatus == 1;
    }

    /**
     * Clears the user's reading of the line; the server fields and times stay, and so does the
     * line's score, which the finish page sends after the reset.
     */
    public void reset() {
        endFlag = false;
        speakLevel = -1;
        wordScores.clear();
        resultStr = null;
        recordStartTime = -1;
        autoListen = false;
        isListening = false;
        showCoinNum = 0;
    }

    /**
     * Colour of a word by how well it was spoken; the ordinal is what the server stores.
     */
    public enum ScoreColor {
        RED, YELLOW, GREEN
    }

    /**
     * One word of a recognition result: the recognizer's confidence and error type (and error
     * details), and the score and colour the app grades it to.
     */
    public static class WordScore implements Serializable {
        public String word;
        public float confidence;
        public float errorType;
        public String errors;
        public float score;
        public ScoreColor level;
    }
}
