// Stand-in for net.minecraft.client.Minecraft (Minecraft): the client's state (player, level, options, screen, models, particles).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public Screen screen;
    private final Window window = new Window(854, 480, 2);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final SkinManager skinManager = new SkinManager();

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Closes the open screen and opens the given one (null: none), laid out to the GUI size. */
    public void m_91152_(Screen next) {
        screen = next;
        if (next != null) next.init(this, window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() { return window; }

    public EntityModelSet m_167973_() { return entityModels; }

    public SkinManager m_91109_() { return skinManager; }
}
