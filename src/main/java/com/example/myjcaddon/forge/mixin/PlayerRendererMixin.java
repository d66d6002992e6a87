/*
 * Draws disguised players as a mob instead of the player model. At the head of the player render
 * it looks the player up in FrostTravelerClientSync. When a disguise type is found, it cancels the
 * vanilla render and draws that type's model with its texture. It rotates the model by the
 * player's interpolated body yaw, flips it, halves it for baby types and shifts it down. When the
 * type has a dummy mob, it copies the player's pose onto it and animates the model from that mob
 * with the player's limb, tick and head values.
 */
package com.example.myjcaddon.forge.mixin;

import com.example.myjcaddon.client.FrostTravelerClientSync;
import com.example.myjcaddon.common.stand.frosttraveler.DisguiseType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the player model with the disguised mob's model while the player
 * has a disguise. The mob model is animated through a cached dummy mob whose
 * pose is synced from the player, and is rotated to match the player's body.
 */
@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin extends LivingEntityRenderer<Player, PlayerModel<Player>> {

    protected PlayerRendererMixin(EntityRendererProvider.Context context, PlayerModel<Player> model, float shadow) {
        super(context, model, shadow);
    }

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void myjcaddon$renderDisguise(AbstractClientPlayer player, float entityYaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                          CallbackInfo ci) {
        DisguiseType type = FrostTravelerClientSync.getDisguise(player.m_20148_());
        if (type == null) return; // not disguised — vanilla player

        // Cancelling only after the null check leaves undisguised players to vanilla; once
        // cancelled, nothing of the vanilla render runs, so name tags and layers are not drawn for
        // disguised players.
        ci.cancel();
        renderDisguisedAsMob(player, partialTick, poseStack, buffer, packedLight, type);
    }

    private void renderDisguisedAsMob(Player player, float partialTick, PoseStack poseStack,
                                      MultiBufferSource buffer, int packedLight, DisguiseType type) {
        poseStack.m_85836_();
        // Body yaw + model flip.
        float bodyYaw = Mth.m_14179_(partialTick, player.f_20884_, player.f_20883_);
        // The rotation is 180 minus the blended body yaw, so a body yaw of 90 gives a 90 degree
        // turn.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        m_7546_(player, poseStack, partialTick); // vanilla scale hook
        // The half scale comes before the ground translation, so that translation is scaled too:
        // -1.501 becomes about -0.75.
        if (type.isBaby) {
            float s = 0.5F;
            poseStack.m_85841_(s, s, s);
        }
        // Standard model offset so the model stands on the ground.
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        // Unchecked cast: the model for the type is assumed to accept the dummy mob passed to it
        // below.
        EntityModel<LivingEntity> model = (EntityModel<LivingEntity>) FrostTravelerClientSync.modelFor(type);
        float ageInTicks = player.f_19797_ + partialTick;
        float limbSwing = player.f_267362_.m_267590_(partialTick);
        float limbSwingAmount = player.f_267362_.m_267711_(partialTick);
        // Head yaw is relative to the body: a head at 100 and a body at 90 give 10.
        float headYaw = Mth.m_14179_(partialTick, player.f_20886_, player.f_20885_) - bodyYaw;
        float headPitch = Mth.m_14179_(partialTick, player.f_19860_, player.m_146909_());

        Mob dummy = FrostTravelerClientSync.dummyFor(type);
        // Without a dummy, the animation setup is skipped and the model keeps the part angles it
        // already holds.
        if (dummy != null) {
            // The sync runs before the setup calls so the dummy reflects this frame's player
            // state.
            FrostTravelerClientSync.syncPlayerPoseToMob(player, dummy);
            // Animate the mob model from the dummy, which mirrors the player's state.
            model.m_6839_(dummy, limbSwing, limbSwingAmount, partialTick);
            model.m_6973_(dummy, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
        }

        VertexConsumer vc = buffer.m_6299_(model.m_103119_(FrostTravelerClientSync.textureFor(type)));
        // Drawn with no overlay tint and white, fully opaque colour.
        model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}
