package com.branelia.network.response;

/**
 * Answer to the frog game question command; no member is read yet.
 */
public class HDQuestionResponse extends GyBaseResponse {
}
