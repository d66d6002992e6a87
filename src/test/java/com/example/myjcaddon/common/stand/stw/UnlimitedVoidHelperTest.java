/*
 * Checks brain melt and meltdown on a Wonder of U user. Brain melt keeps the player at y 10. While
 * meltdown is on, a stand disc use is cancelled and the stand type stays. Once meltdown is
 * cleared, the disc use succeeds and removes the stand type.
 */
package com.example.myjcaddon.common.stand.stw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Game;

class UnlimitedVoidHelperTest {
    @Test
    void brainMeltHoldsStillThenMeltdownRefusesStandDiscs() {
        Game game = Game.shared();
        game.run("join Melty op");
        game.run("as Melty");
        ServerPlayer p = game.player();
        game.run("/tp @s 0.5 10 3000");
        game.run("stand set myjcaddon:wonder_of_u");
        game.run("hold jcraft:stand_disc");
        // The 1 is the effect's duration in seconds, which the 20 ticks below use up.
        game.run("/effect give @s myjcaddon:brain_melt 1");
        game.run("tick 20");
        double y = p.m_20186_();
        String refused = game.run("use");
        Object type = JComponentPlatformUtils.getStandComponent(p).getType();
        game.run("/effect clear @s myjcaddon:stw_meltdown");
        String used = game.run("use");
        // Control returns to Player before the asserts; p still refers to Melty, so the asserts
        // read his state.
        game.run("as Player");
        assertEquals(10.0, y);
        assertTrue(refused.contains("cancelled"), refused);
        assertEquals("myjcaddon:wonder_of_u", String.valueOf(type));
        assertTrue(used.contains("SUCCESS"), used);
        assertNull(JComponentPlatformUtils.getStandComponent(p).getType());
    }
}
