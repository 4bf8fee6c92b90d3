package com.velrania.audiorecovery.restore.kv.utils;

/**
 * Fields are implicitly public static final; keep each value distinct so keys never collide.
 */
public interface HomeItems {

    // Keys for the items on the home screen.
    String CAMERA_ITEM = "camera";
    String URL_ITEM = "url";
    String VOICE_ITEM = "voice";
    String GALLERY_ITEM = "gallery";
    String TEXT_ITEM = "text";
}
