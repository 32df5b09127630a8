/*
 * Rank list kinds. In week mode, reaching the last row loads no further page.
 */
package com.branelia.fragment;

public enum RankMode {
    MODE_DEDAL,
    MODE_WORK,
    MODE_DAY,
    MODE_SCORE,
    MODE_WEEK
};
