package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Certificate of a tutor, by name.
 */
public class HDTutorCertificateModel extends GyBaseModel {
    @SerializedName("name")
    public String name;
}
