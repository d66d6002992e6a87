// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft): records each text and image drawn as a line.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /**
     * The colour and the shadow flag are ignored here, unlike Minecraft, which draws the text in
     * that colour and adds a shadow when asked.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y);
    }

    private int drawString(Font font, String text, int x, int y) {
        drawn.add("text (" + x + "," + y + "): " + text);
        return x + font.width(text);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        float[] c = RenderSystem.getShaderColor();
        String tint = Arrays.equals(c, new float[] {1, 1, 1, 1}) ? "" : " tint " + Arrays.toString(c);
        drawn.add("image (" + x + "," + y + ") " + width + "x" + height + " of " + texWidth + "x" + texHeight + " from (" + u + "," + v + "): " + texture + tint);
    }
}
