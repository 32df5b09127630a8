package com.branelia.network.response;

/**
 * Answer of the register command: the same user profile as a login.
 */
public class LoginResponse extends HDLoginResponse {
}
