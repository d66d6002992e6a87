/*
 * getCurrentTarget always reports the platform as the fixed string "forge".
 */
package com.example.myjcaddon.common;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
