// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft): a window size with a GUI scale, no real window.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height, guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /**
     * Rounds down. Minecraft rounds a part pixel up, so 1000 / 3 gives 334 there.
     */
    public int m_85445_() { return width / guiScale; }

    public int m_85446_() { return height / guiScale; }
}
