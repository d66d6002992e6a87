/*
 * Client setup and per-tick input handling for the Wonder of U stand and related entities. init
 * registers renderers, one model layer and two particle providers, and installs the manual-screen
 * hook. handleRemoteClientTick turns the local movement bindings into axis values for one stand.
 * checkDetachKey sends a fixed text when DETACH_KEY fires while m_6144_ holds.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.client.particle.FrostFogParticle;
import com.example.myjcaddon.client.particle.GoldLightPillarParticle;
import com.example.myjcaddon.common.register.EntityTypeRegistry;
import com.example.myjcaddon.common.register.ModParticleTypes;
import com.example.myjcaddon.common.relic.LuckCalamityManualItem;
import com.example.myjcaddon.common.stand.wonderofu.WonderOfUEntity;
import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.registry.client.level.entity.EntityModelLayerRegistry;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.client.particle.ParticleProviderRegistry;

import net.arna.jcraft.common.util.JUtils;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

public class WonderOfUClient {
    /**
     * The binding is looked up under the key.myjcaddon.detach translation key, and checkDetachKey
     * polls it; 75 is its default key code.
     */
    public static final KeyMapping DETACH_KEY = new KeyMapping(
            "key.myjcaddon.detach", InputConstants.Type.KEYSYM, 75, "key.categories.myjcaddon");

    public static void init() {
        EntityRendererRegistry.register(EntityTypeRegistry.WONDER_OF_U, WonderOfURenderer::new);
        EntityRendererRegistry.register(EntityTypeRegistry.CALAMITY_BUG, CalamityBugRenderer::new);
        // The layer is registered before CALAMITY_PROJECTILE's renderer, because that renderer is
        // built against CalamityProjectileRenderer.LAYER.
        EntityModelLayerRegistry.register(CalamityProjectileRenderer.LAYER, CalamityProjectileModel::createBodyLayer);
        EntityRendererRegistry.register(EntityTypeRegistry.CALAMITY_PROJECTILE, CalamityProjectileRenderer::new);
        EntityRendererRegistry.register(EntityTypeRegistry.CAR, CarRenderer::new);
        EntityRendererRegistry.register(EntityTypeRegistry.D4C_LOVE_TRAIN, D4CLoveTrainRenderer::new);
        EntityRendererRegistry.register(EntityTypeRegistry.FLAG, FlagRenderer::new);
        EntityRendererRegistry.register(EntityTypeRegistry.FROST_TRAVELER, FrostTravelerRenderer::new);
        EntityRendererRegistry.register(EntityTypeRegistry.MIMIC, MimicEntityRenderer::new);
        ParticleProviderRegistry.register(ModParticleTypes.GOLD_LIGHT, GoldLightPillarParticle.Factory::new);
        ParticleProviderRegistry.register(ModParticleTypes.FROST_FOG, FrostFogParticle.Factory::new);
        // This assigns a static hook on the item class, so that calling openManualScreen opens a
        // fresh ManualScreen through m_91152_.
        LuckCalamityManualItem.openManualScreen = () -> Minecraft.m_91087_().m_91152_(new ManualScreen());
    }

    /**
     * It does nothing unless f_91074_ exists and JUtils.getStand returns this exact instance (a
     * reference comparison), so local keys steer only the stand that belongs to f_91074_.
     */
    public static void handleRemoteClientTick(WonderOfUEntity wonderOfU) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (JUtils.getStand(mc.f_91074_) != wonderOfU) return;

        Options options = mc.f_91066_;
        float forward = 0.0f, sideways = 0.0f;
        boolean jump  = options.f_92089_.m_90857_();
        boolean sneak = options.f_92090_.m_90857_();
        boolean sprint= options.f_92091_.m_90857_();
        // Opposing bindings cancel: holding both the +1 and the -1 binding leaves the axis at 0.0,
        // so each axis is always -1, 0 or 1.
        if (options.f_92085_.m_90857_()) forward    += 1.0f;
        if (options.f_92087_.m_90857_()) forward    -= 1.0f;
        if (options.f_92086_.m_90857_()) sideways   -= 1.0f;
        if (options.f_92088_.m_90857_()) sideways   += 1.0f;

        wonderOfU.tickRemoteMovement(forward, sideways, jump, sneak, sprint);
    }

    public static void checkDetachKey() {
        // The send happens only when m_90859_ reports true and f_91074_ is present with m_6144_
        // true; in every other case the method returns first.
        if (!DETACH_KEY.m_90859_()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_6144_()) return;
        mc.f_91074_.f_108617_.m_246623_("remain detach");
    }
}
