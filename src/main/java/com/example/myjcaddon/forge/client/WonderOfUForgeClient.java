/*
 * Sets up the client side on the mod bus. It links the addon's entity types to their renderers,
 * registers one model layer and four particle sprite factories, registers the detach key, and sets
 * the callback the manual item uses to open its screen. Every method is a static handler called by
 * Forge during client loading.
 */
package com.example.myjcaddon.forge.client;

import com.example.myjcaddon.client.CalamityBugRenderer;
import com.example.myjcaddon.client.CalamityProjectileModel;
import com.example.myjcaddon.client.CalamityProjectileRenderer;
import com.example.myjcaddon.client.CarRenderer;
import com.example.myjcaddon.client.D4CLoveTrainRenderer;
import com.example.myjcaddon.client.FlagRenderer;
import com.example.myjcaddon.client.FrostTravelerClientRegistry;
import com.example.myjcaddon.client.FrostTravelerRenderer;
import com.example.myjcaddon.client.ManualScreen;
import com.example.myjcaddon.client.MimicEntityRenderer;
import com.example.myjcaddon.client.WonderOfUClient;
import com.example.myjcaddon.client.WonderOfURenderer;
import com.example.myjcaddon.client.particle.FrostFogParticle;
import com.example.myjcaddon.client.particle.GoldLightPillarParticle;
import com.example.myjcaddon.client.particle.UnlimitedVoidParticle;
import com.example.myjcaddon.client.particle.VoidHoleParticle;
import com.example.myjcaddon.common.register.EntityTypeRegistry;
import com.example.myjcaddon.common.register.ModParticleTypes;
import com.example.myjcaddon.common.relic.LuckCalamityManualItem;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "myjcaddon", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class WonderOfUForgeClient {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityTypeRegistry.WONDER_OF_U.get(), WonderOfURenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.CALAMITY_BUG.get(), CalamityBugRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.CALAMITY_PROJECTILE.get(), CalamityProjectileRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.CAR.get(), CarRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.D4C_LOVE_TRAIN.get(), D4CLoveTrainRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.FLAG.get(), FlagRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.FROST_TRAVELER.get(), FrostTravelerRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.MIMIC.get(), MimicEntityRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // CalamityProjectileRenderer.LAYER gets its model shape from
        // CalamityProjectileModel.createBodyLayer here, so the renderer can build its model from
        // that layer.
        event.registerLayerDefinition(CalamityProjectileRenderer.LAYER, CalamityProjectileModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // Each particle type gets a factory that receives the sprite set, which Forge loads from
        // the particle's resource definition.
        event.registerSpriteSet(ModParticleTypes.GOLD_LIGHT.get(), GoldLightPillarParticle.Factory::new);
        event.registerSpriteSet(ModParticleTypes.FROST_FOG.get(), FrostFogParticle.Factory::new);
        event.registerSpriteSet(ModParticleTypes.UNLIMITED_VOID.get(), UnlimitedVoidParticle.Factory::new);
        event.registerSpriteSet(ModParticleTypes.VOID_HOLE.get(), VoidHoleParticle.Factory::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        FrostTravelerClientRegistry.registerSprayItemRenderer();
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(WonderOfUClient.DETACH_KEY);
        // LuckCalamityManualItem reaches ManualScreen only through this static callback. It is
        // assigned in this client-only handler, next to the key registration.
        LuckCalamityManualItem.openManualScreen = () -> Minecraft.m_91087_().m_91152_(new ManualScreen());
    }
}
