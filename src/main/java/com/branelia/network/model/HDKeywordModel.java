package com.branelia.network.model;

/**
 * Keyword of a scene (an entry of the keywordlist of a scene info response); no member is read yet.
 */
public class HDKeywordModel extends GyBaseModel {
}
