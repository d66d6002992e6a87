package com.example.myjcaddon.forge.mixin;

import com.example.myjcaddon.client.FrostTravelerClientSync;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the player model pose while the player is sealing: one arm raised
 * high, the other held across the chest, and the head tipped forward.
 */
@Mixin(PlayerModel.class)
public abstract class PlayerSealMixin<T extends LivingEntity> {

    /**
     * Injected at return so these values overwrite the pose vanilla computed for this frame.
     */
    @Inject(method = "setupAnim", at = @At("RETURN"))
    private void myjcaddon$mistSealPose(T entity, float limbSwing, float limbSwingAmount,
                                        float ageInTicks, float netHeadYaw, float headPitch,
                                        CallbackInfo ci) {
        // Non-player entities keep the vanilla pose.
        if (!(entity instanceof Player player)) return;
        if (!FrostTravelerClientSync.isSealing(player.m_20148_())) return;

        // Rotations are in radians; -2.9 is roughly -166 degrees.
        float skyXRot = -2.9F;   // raised arm, pointing upward
        float chestXRot = -1.25F; // other arm brought across the chest
        float chestY = -0.32F;
        float chestZ = -0.55F;
        // The head moves 60% of the way to this value, then is clamped to ±0.6: a current 0 gives
        // 0.132, and -0.5 gives -0.068.
        float headDown = 0.22F;

        // Arms: right arm raised, left arm across the chest.
        HumanoidModel<LivingEntity> human = (HumanoidModel<LivingEntity>) (Object) this;
        human.f_102811_.f_104203_ = skyXRot;
        human.f_102811_.f_104204_ = 0.1F;
        human.f_102811_.f_104205_ = 0.1F;
        human.f_102812_.f_104203_ = chestXRot;
        human.f_102812_.f_104204_ = chestY;
        human.f_102812_.f_104205_ = chestZ;

        // Player model additionally has separate sleeve layers; keep them matching the arms.
        PlayerModel<LivingEntity> pm = (PlayerModel<LivingEntity>) (Object) this;
        // Sleeves get the same values as the arms, or they would separate from them.
        pm.f_103375_.f_104203_ = skyXRot; // right sleeve
        pm.f_103375_.f_104204_ = 0.1F;
        pm.f_103375_.f_104205_ = 0.1F;
        pm.f_103374_.f_104203_ = chestXRot; // left sleeve
        pm.f_103374_.f_104204_ = chestY;
        pm.f_103374_.f_104205_ = chestZ;

        // Head: blended toward a forward tilt, then clamped.
        human.f_102808_.f_104203_ = Mth.m_14036_(
                human.f_102808_.f_104203_ + (headDown - human.f_102808_.f_104203_) * 0.6F,
                -0.6F, 0.6F);
        // Must follow the head blend so it uses the final head rotation.
        human.f_102809_.m_104315_(human.f_102808_);
    }
}
