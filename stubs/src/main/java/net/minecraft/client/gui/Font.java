// Stand-in for net.minecraft.client.gui.Font (Minecraft): measures text as 6 pixels per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int m_92852_(Component text) { return width(text.getString()); }

    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
}
