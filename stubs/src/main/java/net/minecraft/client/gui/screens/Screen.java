// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft): a titled screen holding its widgets, laid out by init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    public final Component title;
    public final List<Renderable> renderables = new ArrayList<>();
    protected Minecraft minecraft;
    public int f_96543_, f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) { this.title = title; }

    /** Sizes the screen and builds its widgets afresh. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}

    /**
     * Only renderables gets the widget here; Minecraft's Screen also adds it to the children that
     * get input and to the narratables.
     */
    protected <T extends Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    protected void m_169413_() { renderables.clear(); }

    /** Fills the screen behind the widgets; nothing to record. */
    public void m_280273_(GuiGraphics graphics) {}

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public boolean m_7043_() { return true; }

    public void m_7379_() { minecraft.m_91152_(null); }
}
