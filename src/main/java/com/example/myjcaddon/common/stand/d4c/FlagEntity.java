/*
 * Defines a short-lived, stationary mob used as a flag. On the server it discards itself once its
 * tick count reaches 70, and on clients it sends a looping animation command during its first
 * ticks. Several base-class flags are overridden to fixed values. Its attributes keep it at 1
 * health with zero movement speed.
 */
package com.example.myjcaddon.common.stand.d4c;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class FlagEntity extends Mob {

    /**
     * Compared with the entity's tick counter on the server. Once the counter reaches 70, the
     * entity is discarded.
     */
    private static final int MAX_AGE = 70;
    /**
     * Built once and shared by every flag instance, then sent per entity from the client side.
     */
    private static final AzCommand PLAY_ANIM = AzCommand.create("base_controller", "qizhi", AzPlayBehaviors.LOOP);

    public FlagEntity(EntityType<? extends FlagEntity> type, Level level) {
        super(type, level);
        this.m_20331_(true);

        this.m_20242_(false);

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) {
            // 服务端：控制生命周期
            if (this.f_19797_ >= MAX_AGE) {
                this.m_146870_();
            }
        } else {
            // 客户端：仅在前几帧播放动画
            if (this.f_19797_ <= 2) {
                // Sent on each client tick while the counter is at most 2, not just once.
                PLAY_ANIM.sendForEntity(this);
            }
        }
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
    @Override
    public boolean m_20147_() {
        return true;
    }

    @Override
    public boolean m_5829_() { return false; }

    @Override
    public boolean m_20067_() {
        return true;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0D) // 生命值
                .m_22268_(Attributes.f_22279_, 0.0D) // 禁止移动
                .m_22268_(Attributes.f_22278_, 1.0D);
    }
}
