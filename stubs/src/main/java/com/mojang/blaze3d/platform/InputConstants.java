// Stand-in for com.mojang.blaze3d.platform.InputConstants (Minecraft): the kinds of input a key mapping binds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
