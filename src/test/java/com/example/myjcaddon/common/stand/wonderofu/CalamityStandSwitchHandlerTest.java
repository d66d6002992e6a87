/*
 * Checks that a target's calamity is cleared when its source player switches from Wonder of U to
 * another stand. The player and the zombie come from WonderOfUEntityTest's helpers, with the
 * zombie five blocks away along z.
 */
package com.example.myjcaddon.common.stand.wonderofu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.register.ModEffects;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Game;

class CalamityStandSwitchHandlerTest {
    @Test
    void leavingWonderOfUClearsCalamity() {
        Game game = Game.shared();
        LivingEntity zombie = new WonderOfUEntityTest().zombie(3600, 3605);
        new WonderOfUEntityTest().user("WouSwitcher", 3600);
        // Forty-one ticks give the passive, one level a second, time to add at least one level.
        game.run("tick 41");
        assertTrue(CalamityLevel.getLevel(zombie) >= 1);
        game.run("stand set jcraft:d4c");
        game.run("tick 20");
        // Twenty ticks after the switch, the level is 0 and the effect is gone.
        assertEquals(0, CalamityLevel.getLevel(zombie));
        assertFalse(zombie.m_21023_(ModEffects.CALAMITY.get()));
        game.run("as Player");
    }
}
