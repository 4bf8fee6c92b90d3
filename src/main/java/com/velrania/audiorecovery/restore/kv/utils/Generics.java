/*
 * Holds two public static fields that any code can reassign.
 */
package com.velrania.audiorecovery.restore.kv.utils;

public class Generics {

    public static String TERMS_SCREEN = "terms";
    /**
     * Starts true until some caller changes it.
     */
    public static boolean isAdSeen = true;
}
