/*
 * Sets the example stand on a fresh op player far from the other tests and summons it. After five
 * ticks it checks that the player's stand has that type, belongs to that player and stays within
 * two blocks.
 */
package com.example.myjcaddon.common.stand;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Game;

class ExampleStandEntityTest {

    @Test
    void theExampleStandIsSetAndSummonedBesideItsUser() {
        Game game = Game.shared();
        game.run("join Example13 op");
        game.run("as Example13");
        game.run("/tp Example13 -800 0 -800");
        // The set command echoes the registered stand type id.
        assertTrue(game.run("stand set myjcaddon:example_stand").contains("stand type: myjcaddon:example_stand"));
        assertTrue(game.run("stand summon").contains("summoned"));
        game.run("tick 5");
        ServerPlayer user = game.player();
        StandEntity<?, ?> stand = JUtils.getStand(user);
        assertInstanceOf(ExampleStandEntity.class, stand);
        assertSame(user, stand.getUser());
        // The message carries the measured distance, so a failure shows how far off the stand was.
        assertTrue(stand.m_20270_(user) < 2, "distance " + stand.m_20270_(user));
        game.run("as Player");
    }
}
