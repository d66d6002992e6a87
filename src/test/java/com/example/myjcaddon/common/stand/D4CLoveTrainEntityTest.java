/*
 * Checks that Love Train's SPECIAL1 works as a two-step move. The first use plants a flag; a
 * second use, made after walking away, pulls the user back to the flag and removes it.
 */
package com.example.myjcaddon.common.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.stand.d4c.FlagEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

class D4CLoveTrainEntityTest {

    @Test
    void special1PlantsTheFlagThenRecallsTheUserToIt() {
        Game game = Game.shared();
        game.run("join Flagger op");
        game.run("as Flagger");
        game.run("/tp Flagger 600 0 600");
        game.run("stand set myjcaddon:d4c_love_train");
        game.run("stand summon");
        ServerPlayer p = game.player();
        // The box covers both the planting spot and the spot ten blocks off along x and z.
        AABB around = new AABB(590, -10, 590, 620, 10, 620);

        assertTrue(game.run("stand move SPECIAL1").contains("move started: FlagRecallAttack"));
        game.run("tick 11");
        // Eleven ticks after the first use, exactly one flag stands in the box.
        assertEquals(1, p.m_9236_().m_45976_(FlagEntity.class, around).size());

        game.run("/tp Flagger 610 0 610");
        // The same move class starts again, this time as the recall.
        assertTrue(game.run("stand move SPECIAL1").contains("move started: FlagRecallAttack"));
        game.run("tick 6");
        // Six ticks later the user is back at the flag's spot, (600, 600), and the flag is gone.
        assertEquals(600, p.m_20185_(), 1e-6);
        assertEquals(600, p.m_20189_(), 1e-6);
        assertTrue(p.m_9236_().m_45976_(FlagEntity.class, around).isEmpty());
        game.run("as Player");
    }
}
