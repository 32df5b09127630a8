/*
 * Defines a nested permission holder whose one constant joins two string literals.
 */
package com.branelia;

public final class Manifest {

    public static final class permission {
        //个推所定义权限
        public static final String branelia = "getui.permission.GetuiService."
                + "com.branelia";
    }
}
