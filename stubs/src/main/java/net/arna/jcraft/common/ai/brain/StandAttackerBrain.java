// Stand-in for net.arna.jcraft.common.ai.brain.StandAttackerBrain (JCraft): sets an AI stand's intent from its distance to its target.
package net.arna.jcraft.common.ai.brain;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.ai.AttackerBrainInfo;
import net.arna.jcraft.common.ai.AttackerBrainInfo.State;
import net.minecraft.world.entity.LivingEntity;

public final class StandAttackerBrain {
    private StandAttackerBrain() {}

    public static void tick(StandEntity<?, ?> stand, AttackerBrainInfo info) {
        LivingEntity target = stand.m_5448_();
        if (target == null || !target.m_6084_()) {
            info.setState(State.IDLE);
        } else {
            double distance = stand.m_20270_(target);
            info.setState(distance > 8 ? State.APPROACH : distance > 3 ? State.PRESSURE : State.COMBOING);
        }
        info.tick();
    }
}
