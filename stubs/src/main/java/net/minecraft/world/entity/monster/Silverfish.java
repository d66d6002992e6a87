// Stand-in for net.minecraft.world.entity.monster.Silverfish (Minecraft): a silverfish that hunts the nearest player within
// 16 blocks, walking at it and biting (its attack damage, as a mob attack) once a second when it touches.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Silverfish extends Monster {
    private int biteCooldown;

    public Silverfish(EntityType<? extends Silverfish> type, Level level) { super(type, level); }

    /**
     * Chasing and biting are coded by hand in the tick here; the real silverfish uses AI goals and
     * also wakes silverfish hidden in infested blocks.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        f_20902_ = 0;
        if (m_9236_().m_5776_() || !m_6084_()) return;
        if (biteCooldown > 0) biteCooldown--;
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_() || m_20280_(target) > 256) {
            target = null;
            for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(16), EntitySelector.f_20406_.and(EntitySelector.f_20403_)))
                if (target == null || m_20280_(p) < m_20280_(target)) target = p;
            m_6710_(target);
        }
        if (target == null) return;
        Vec3 to = target.m_20182_().m_82546_(m_20182_());
        m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        m_7910_((float) m_21133_(Attributes.f_22279_));
        if (m_20270_(target) > 1.0) f_20902_ = 1;
        else if (biteCooldown == 0) {
            biteCooldown = 20;
            target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        }
    }
}
