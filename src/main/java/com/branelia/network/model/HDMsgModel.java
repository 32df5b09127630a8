package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class or community message: the writer, its type (3 voice, 4 image, else text) and content
 * (the text, or the URL of the voice or image), the likes and the number of replies.
 */
public class HDMsgModel extends GyBaseModel {
    @SerializedName("messageId")
    private String messageId;

    @SerializedName("userid")
    public long userid;

    @SerializedName("username")
    public String username;

    @SerializedName("photo")
    public String photo;

    @SerializedName("role")
    public int role;

    @SerializedName("type")
    public int type;

    @SerializedName("content")
    public String content;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("childrenCount")
    public int childrenCount;

    /**
     * Users who liked the message, each as "name|#|userid", joined by commas.
     */
    @SerializedName("good")
    public String good;

    /**
     * Length of a voice message in seconds.
     */
    @SerializedName("duration")
    private int duration;

    /**
     * Voice playback state set by the adapters: 0 idle, 1 preparing, 2 playing.
     */
    public int mediaPlayerState;

    public String getMessageId() {
        return messageId;
    }

    public int getDuration() {
        return duration;
    }
}
