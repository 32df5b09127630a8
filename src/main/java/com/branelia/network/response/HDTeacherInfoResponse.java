package com.branelia.network.response;

/**
 * Answer to the teacher info command; no member is read yet.
 */
public class HDTeacherInfoResponse extends GyBaseResponse {
}
