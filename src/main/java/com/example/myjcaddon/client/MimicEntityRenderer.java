/*
 * Draws the entity with a player-shaped model and chooses its skin from the entity's disguise
 * profile. Any case in which no skin can be resolved falls back to the bundled default texture.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.entity.mimic.MimicEntity;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.resources.ResourceLocation;

public class MimicEntityRenderer extends MobRenderer<MimicEntity, PlayerModel<MimicEntity>> {

    /**
     * Fallback texture used whenever no disguise skin can be obtained.
     */
    private static final ResourceLocation STEVE =
            new ResourceLocation("textures/entity/player/wide/steve.png");

    public MimicEntityRenderer(EntityRendererProvider.Context context) {
        // Uses PlayerModel with the ModelLayers.f_171162_ layer, false as its second argument, and
        // 0.5f as the renderer's third argument.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(MimicEntity entity) {
        GameProfile profile = entity.getDisguiseProfile();
        if (profile == null) return STEVE;
        SkinManager skinManager = Minecraft.m_91087_().m_91109_();
        if (skinManager == null) return STEVE;
        try {
            return skinManager.m_240306_(profile);
        } catch (Throwable t) {
            return STEVE;
        }
    }
}
