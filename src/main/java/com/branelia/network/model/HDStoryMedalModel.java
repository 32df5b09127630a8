package com.branelia.network.model;

/**
 * Medal of a story category: a medal-wall medal whose shown picture follows whether it was got.
 */
public class HDStoryMedalModel extends HDMedalModel {

    /**
     * The lit picture once the student got the medal, the unlit one before.
     */
    public String getShowPic() {
        return stuGet == 0 ? picNoget : picGet;
    }
}
