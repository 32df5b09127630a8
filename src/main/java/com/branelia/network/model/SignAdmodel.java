package com.branelia.network.model;

/**
 * Advert of the sign-in page: the same image and link fields as the launch image.
 */
public class SignAdmodel extends HDLaunchImgModel {
}
