// Stand-in for net.arna.jcraft.common.ai.brain.StandAttackerBrain (JCraft): sets an AI stand's intent from its distance to its target
// and, close in, starts the move the stand selects; it acts every 1 to 10 ticks, more often at higher AI levels.
package net.arna.jcraft.common.ai.brain;

import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.ai.AttackerBrainInfo;
import net.arna.jcraft.common.ai.AttackerBrainInfo.State;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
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
            if (distance <= 3 && stand.f_19797_ % (1 + (100 - info.getAiLevel()) / 10) == 0) attack(stand, info, target, distance);
        }
        info.tick();
    }

    private static void attack(StandEntity<?, ?> stand, AttackerBrainInfo info, LivingEntity target, double distance) {
        LivingEntity user = stand.getUser();
        StandEntity<?, ?> enemy = target instanceof StandEntity<?, ?> s ? s : JUtils.getStand(target);
        AbstractMove<?, ?> move = stand.selectAttack(info, user == null ? null : JComponentPlatformUtils.getCooldowns(user), user, target,
                stand.getMoveStun(), enemy == null ? 0 : enemy.getMoveStun(), distance, enemy, enemy == null ? null : enemy.getCurrentMove());
        if (move == null) return;
        stand.m_20260_(move.isCrouchingVariant());
        stand.initMove(move.getMoveClass());
    }
}
