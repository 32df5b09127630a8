package com.branelia.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages, keyed by the server's error code, that the app shows instead of the server's errorMsg.
 * The app words none itself yet, so every error shows the server's own message.
 */
public class ErrorCodeMessages {
    public static final Map<String, String> messages = new HashMap<String, String>();
}
