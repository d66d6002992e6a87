// Stand-in for net.arna.jcraft.common.util.JUtils (JCraft): an entity's summoned stand; cancelling moves.
package net.arna.jcraft.common.util;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.world.entity.LivingEntity;

public final class JUtils {
    private JUtils() {}

    public static StandEntity<?, ?> getStand(LivingEntity entity) {
        StandEntity<?, ?> stand = JComponentPlatformUtils.getStandComponent(entity).getStand();
        return stand == null || stand.m_213877_() ? null : stand;
    }

    /** Stops the move of the entity's stand (or of the entity, if it is a stand). */
    public static void cancelMoves(LivingEntity entity) {
        StandEntity<?, ?> stand = entity instanceof StandEntity<?, ?> s ? s : getStand(entity);
        if (stand != null && stand.getCurrentMove() != null) stand.cancelMove();
    }
}
