package com.branelia.network.response;

/**
 * Profile of a user, as a login returns it.
 */
public class HDUserResponse extends HDLoginResponse {
}
