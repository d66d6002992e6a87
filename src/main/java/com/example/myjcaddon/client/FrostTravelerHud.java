package com.example.myjcaddon.client;

import com.example.myjcaddon.common.stand.FrostTravelerEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * HUD element showing the local player's mist accumulation as a pink-tinted
 * gauge bar. The mist value is read from {@link FrostTravelerClientSync#getLocalMist()}.
 */
public final class FrostTravelerHud {
    private FrostTravelerHud() {}

    private static final ResourceLocation EMPTY_GAUGE = new ResourceLocation("jcraft", "textures/gui/empty_gauge.png");
    private static final ResourceLocation FULL_GAUGE  = new ResourceLocation("jcraft", "textures/gui/full_gauge.png");

    /** Max possible mist threshold (full bar). */
    private static final int MAX_MIST = 1000;
    private static final int GAUGE_WIDTH  = 42;
    private static final int GAUGE_HEIGHT = 5;
    /** Extra vertical offset above the base gauge position. */
    private static final int GAUGE_STEP = 6;
    /** Base distance of the gauge from the bottom of the screen. */
    private static final int STAND_GAUGE_Y_OFFSET = 65;

    // Pink tint: R=255 G=115 B=186 → normalized floats
    private static final float FILL_R = 1.0f;
    private static final float FILL_G = 0.45f;
    private static final float FILL_B = 0.73f;

    /**
     * Renders the mist gauge.
     */
    public static void render(GuiGraphics gui) {
        // Returns before reading the window or the mist when the local player owns no loaded Frost
        // Traveler stand.
        if (!shouldRender()) return;

        var mc = Minecraft.m_91087_();
        if (mc.m_91268_() == null) return;

        float mist = FrostTravelerClientSync.getLocalMist();
        // The cast truncates toward zero and negatives floor at 0, so the bar is empty for any
        // mist below 1.
        int value = Math.max(0, (int) mist);
        // Clamp to MAX_MIST for display purposes — mist can overflow above the threshold
        // but the gauge should not exceed its visual maximum.
        if (value > MAX_MIST) value = MAX_MIST;

        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();

        // Center the gauge horizontally near the bottom of the screen
        int x = screenW / 2 - GAUGE_WIDTH / 2;
        // y is the top edge, 71 pixels above the screen bottom. With screenW 480, x = 240 - 21 =
        // 219.
        int y = screenH - STAND_GAUGE_Y_OFFSET - GAUGE_STEP;

        drawGauge(gui, x, y, value);
    }

    /** Only show the HUD while a Frost Traveler stand belonging to the local player is loaded. */
    private static boolean shouldRender() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return false;
        // This scans every entity each frame and compares the stand's user with the local player
        // by identity.
        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity instanceof FrostTravelerEntity ft && ft.getUser() == mc.f_91074_) {
                return true;
            }
        }
        return false;
    }

    private static void drawGauge(GuiGraphics gui, int x, int y, int value) {
        // 500 mist gives 21 of 42 px. Anything below 24 rounds down to 0, so the overlay first
        // appears at 24 (24*42/1000 = 1.008).
        int fillWidth = (int) ((value * GAUGE_WIDTH) / (float) MAX_MIST);
        fillWidth = Math.max(0, Math.min(GAUGE_WIDTH, fillWidth));

        // Both the background and the filled part are drawn with the pink tint
        RenderSystem.setShaderColor(FILL_R, FILL_G, FILL_B, 1.0f);
        gui.m_280163_(EMPTY_GAUGE, x, y, 0f, 0f, GAUGE_WIDTH, GAUGE_HEIGHT, GAUGE_WIDTH, GAUGE_HEIGHT);

        // Full-gauge overlay limited to fillWidth columns
        if (fillWidth > 0) {
            // The source width is fillWidth over a 42-wide texture, so the left part of the full
            // gauge is drawn without stretching.
            gui.m_280163_(FULL_GAUGE, x, y, 0f, 0f, fillWidth, GAUGE_HEIGHT, GAUGE_WIDTH, GAUGE_HEIGHT);
        }

        // Shader colour is global render state; without this reset, later GUI draws would stay
        // pink-tinted.
        RenderSystem.setShaderColor(1, 1, 1, 1);
    }
}
