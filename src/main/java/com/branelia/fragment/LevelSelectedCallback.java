/*
 * Lets a level-selection fragment tell its host that saving finished. SelectLevelLoginCallback
 * calls onDone after a successful reply.
 */
package com.branelia.fragment;

public interface LevelSelectedCallback {
    void onDone();
}
