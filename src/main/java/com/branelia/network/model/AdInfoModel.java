package com.branelia.network.model;

/**
 * Advert shown with a scene (the adinfo of a scene info response); no member is read yet.
 */
public class AdInfoModel extends GyBaseModel {
}
