/*
 * Runs client code every client tick at the END phase, to poll the detach key, and draws the
 * FrostTraveler HUD after each GUI render.
 */
package com.example.myjcaddon.forge.client;

import com.example.myjcaddon.client.FrostTravelerHud;
import com.example.myjcaddon.client.WonderOfUClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Unlike the mod-bus client class, this one listens on the FORGE game bus, where tick and GUI
 * render events are posted.
 */
@Mod.EventBusSubscriber(modid = "myjcaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
class WonderOfUForgeClientTick {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        WonderOfUClient.checkDetachKey();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // The Post event fires after the normal GUI has been drawn, so the HUD is painted on top
        // of it.
        FrostTravelerHud.render(event.getGuiGraphics());
    }
}
