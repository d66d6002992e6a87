/*
 * Checks Love Train's ULTIMATE barrier. While it is active, mob hits on the user or the stand are
 * not taken and the damage goes to a villager nearby instead. A sneaking ULTIMATE ends the
 * barrier.
 */
package com.example.myjcaddon.common.stand.d4c;

import static com.example.myjcaddon.common.stand.d4c.AnnihilationCounterTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.register.ModEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Game;

class LoveTrainHandlerTest {

    @Test
    void theBarrierPassesMobHitsOnUserAndStandToANearbyCreature() {
        Game game = AnnihilationCounterTest.loveTrainUser("Barrier", 300);
        // The number printed by this summon addresses the stand in the hurt command below.
        int stand = id(game.run("stand summon"));
        int zombie = id(game.run("/summon minecraft:zombie 303 0 300"));
        // The villager stands one block from the user and the zombie three.
        int villager = id(game.run("/summon minecraft:villager 301 0 300"));
        Level level = game.player().m_9236_();
        game.run("stand move ULTIMATE");
        game.run("tick 31");
        assertTrue(game.player().m_21023_(ModEffects.LOVE_TRAIN_BARRIER.get()));

        assertTrue(game.run("hurt me 4 by " + zombie).contains("not hurt"));
        assertEquals(20, game.player().m_21223_());
        assertEquals(17, ((LivingEntity) level.m_6815_(villager)).m_21223_()); // the zombie's attack damage, 3
        game.run("tick 20");
        assertTrue(game.run("hurt " + stand + " 5 by " + zombie).contains("not hurt"));
        assertEquals(20, ((LivingEntity) level.m_6815_(stand)).m_21223_());
        // The hit on the stand passes its 5 damage to the villager, 17 − 5 = 12, while the stand
        // stays at 20.
        assertEquals(12, ((LivingEntity) level.m_6815_(villager)).m_21223_());

        game.run("sneak on");
        // Sneaking turns the same move into the deactivation, whose output names
        // d4c_barrier_deactivate.
        assertTrue(game.run("stand move ULTIMATE").contains("d4c_barrier_deactivate"));
        game.run("sneak off");
        assertFalse(game.player().m_21023_(ModEffects.LOVE_TRAIN_BARRIER.get()));
        game.run("as Player");
    }
}
