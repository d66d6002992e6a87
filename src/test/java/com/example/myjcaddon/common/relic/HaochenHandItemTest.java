/*
 * Tests that using haochen_hand heals twice the damage taken in the last second and then refuses a
 * second use.
 */
package com.example.myjcaddon.common.relic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Game;

class HaochenHandItemTest {
    @Test
    void healsTwiceTheLastSecondsLossThenCoolsDown() {
        Game game = Game.shared();
        game.run("join Haochen op");
        game.run("as Haochen");
        ServerPlayer p = game.player();
        game.run("hold myjcaddon:haochen_hand");
        // Health goes 20 → 10. The 25 ticks put that hit outside the window, then 4 more damage
        // leaves 6. The heal adds 2 × 4 = 8, giving 14. The second use passes and changes nothing.
        game.run("hurt me 10");
        game.run("tick 25");
        game.run("hurt me 4");
        game.run("tick");
        String first = game.run("use");
        float healed = p.m_21223_();
        String second = game.run("use");
        game.run("as Player");
        assertEquals(14.0F, healed, first); // 6 + 2 x 4
        assertTrue(second.contains("PASS") && p.m_21223_() == healed, second);
    }
}
