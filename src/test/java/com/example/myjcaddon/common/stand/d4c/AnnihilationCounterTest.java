/*
 * Checks Love Train's SPECIAL3 counter, both when a hit lands inside its window and when none
 * does. loveTrainUser makes a fresh op player at (at, 0, at) with Love Train summoned and leaves
 * that player acting. id reads the first "#" number from command output, and LoveTrainHandlerTest
 * reuses it.
 */
package com.example.myjcaddon.common.stand.d4c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.stand.D4CBaseEntity;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Game;

class AnnihilationCounterTest {

    static int id(String out) {
        Matcher m = Pattern.compile("#(\\d+)").matcher(out);
        assertTrue(m.find(), out);
        return Integer.parseInt(m.group(1));
    }

    static Game loveTrainUser(String name, int at) {
        Game game = Game.shared();
        game.run("join " + name + " op");
        game.run("as " + name);
        game.run("/tp " + name + " " + at + " 0 " + at);
        game.run("stand set myjcaddon:d4c_love_train");
        game.run("stand summon");
        return game;
    }

    @Test
    void aHitInTheWindowIsCounteredOnTheAttacker() {
        Game game = loveTrainUser("Counterer", 400);
        // The zombie stands 1.5 blocks off along x, close enough to be hit back.
        int zombie = id(game.run("/summon minecraft:zombie 401.5 0 400"));
        game.run("stand move SPECIAL3");
        // Twelve ticks in, a hit falls inside the counter window.
        game.run("tick 12");

        assertTrue(game.run("hurt me 4 by " + zombie).contains("not hurt"));
        LivingEntity attacker = (LivingEntity) game.player().m_9236_().m_6815_(zombie);
        assertEquals(20, game.player().m_21223_());
        // The 4 damage is cancelled and the user stays at 20, while the attacker drops from 20 to
        // 13, a counter of 7.
        assertEquals(13, attacker.m_21223_());
        assertTrue(attacker.m_21023_(JStatusRegistry.KNOCKDOWN.get()));
        assertTrue(attacker.m_21023_(JStatusRegistry.DAZED.get()));
        game.run("as Player");
    }

    @Test
    void anUnhitWindowWhiffsAndStunsTheUser() {
        Game game = loveTrainUser("Whiffer", 500);
        game.run("stand move SPECIAL3");
        // Forty-one ticks pass with no hit, outlasting the window.
        game.run("tick 41");

        assertEquals(D4CBaseEntity.State.COUNTER_MISS, JUtils.getStand(game.player()).getState());
        assertTrue(game.player().m_21023_(JStatusRegistry.DAZED.get()));
        game.run("as Player");
    }
}
