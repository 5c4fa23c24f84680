/*
 * Holds the custom JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.minerex.stellar;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.minerex.stellar.permission.JPUSH_MESSAGE";
    }
}
