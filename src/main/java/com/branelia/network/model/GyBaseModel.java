package com.branelia.network.model;

import java.io.Serializable;

/**
 * Base of every model and response the server's JSON is parsed into; models travel in intent
 * extras, so they are Serializable.
 */
public class GyBaseModel implements Serializable {
}
