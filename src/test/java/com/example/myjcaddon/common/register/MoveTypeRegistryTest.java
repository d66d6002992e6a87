/*
 * Tests JCraft's D4C moves against this mod's effects in one sequence on two players. SPECIAL2
 * marks the target with a parallel-world item, and the target cannot drop it. SPECIAL3 counters a
 * zombie and takes it and the user to JCraft.auWorld, and both come back later. A second SPECIAL2
 * removes the item again.
 */
package com.example.myjcaddon.common.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.stand.d4c.ParallelWorldItemAttack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.arna.jcraft.JCraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Game;

class MoveTypeRegistryTest {

    /**
     * True if any stack in the player's inventory list carries the parallel-world mark.
     */
    static boolean holdsMarkedItem(ServerPlayer p) {
        return p.m_150109_().f_35974_.stream().anyMatch(ParallelWorldItemAttack::isParallelWorldItem);
    }

    @Test
    void jcraftsD4CRunsTheParallelWorldItemAndTheDimensionalCounter() {
        Game game = Game.shared();
        ServerPlayer target = game.join("D4CTarget", 0);
        game.run("join D4CUser op");
        game.run("as D4CUser");
        // Places the target half a block east and 1.5 blocks south of the user, within reach of
        // SPECIAL2.
        game.run("/tp D4CTarget 700.5 0 701.5");
        game.run("/tp D4CUser 700 0 700");
        game.run("stand set jcraft:d4c");
        game.run("stand summon");
        ServerPlayer user = game.player();

        assertTrue(game.run("stand move SPECIAL2").contains("ParallelWorldItemAttack"));
        game.run("tick 16");
        assertTrue(holdsMarkedItem(target));
        assertTrue(target.m_21023_(ModEffects.PARALLEL_WORLD_ITEM.get()));
        game.run("as D4CTarget");
        assertTrue(game.run("drop").contains("refused"));
        game.run("as D4CUser");

        // The summon reply carries the new entity's id after "#". It is used to look the zombie up
        // and to name it as the attacker.
        Matcher m = Pattern.compile("#(\\d+)").matcher(game.run("/summon minecraft:zombie 701.5 0 700"));
        assertTrue(m.find());
        LivingEntity zombie = (LivingEntity) user.m_9236_().m_6815_(Integer.parseInt(m.group(1)));
        assertTrue(game.run("stand move SPECIAL3").contains("DimensionalCounterAttack"));
        game.run("tick 8");
        // While the counter is active the user takes no damage. The zombie drops from its full 20
        // health to 17, and both are moved to JCraft.auWorld.
        assertTrue(game.run("hurt me 4 by " + zombie.m_19879_()).contains("not hurt"));
        assertEquals(17, zombie.m_21223_());
        assertSame(JCraft.auWorld, zombie.m_9236_());
        assertSame(JCraft.auWorld, user.m_9236_());
        // After 300 ticks both are back in the overworld.
        game.run("tick 300");
        assertSame(game.server().overworld(), user.m_9236_());
        assertSame(game.server().overworld(), zombie.m_9236_());

        // The second SPECIAL2 takes the marked item and the effect away again. The target ends at
        // 12 health.
        assertTrue(game.run("stand move SPECIAL2").contains("ParallelWorldItemAttack"));
        game.run("tick 16");
        assertFalse(holdsMarkedItem(target));
        assertFalse(target.m_21023_(ModEffects.PARALLEL_WORLD_ITEM.get()));
        assertEquals(12, target.m_21223_());
        game.run("as Player");
    }
}
