/*
 * Holds hot-word entries that Gson fills from a key named hotWordModels, since no rename
 * annotation is given.
 */
package com.branelia.network.model;

import java.util.ArrayList;

public class MooreHotKeyModel {
    public ArrayList<HotWordModel> hotWordModels;
}
