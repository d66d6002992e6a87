/*
 * Provides the shared setup for the Frost Traveler tests and checks the stand's opening moves.
 * traveler puts a new op player at (x, 0, −5000), uses the spray, asserts that the stand was lent
 * and leaves that player acting. id pulls the first "#" number out of a command's output. Both
 * helpers are public static, so the frosttraveler tests reuse them.
 */
package com.example.myjcaddon.common.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.stand.frosttraveler.MeatMistEffect;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Game;

public class FrostTravelerEntityTest {

    /** A new player at (x, 0, -5000) who borrowed the Frost Traveler with the spray; the game acts as them. */
    public static Game traveler(String name, int x) {
        Game game = Game.shared();
        game.run("join " + name + " op");
        game.run("as " + name);
        game.run("/tp " + x + " 0 -5000");
        game.run("hold myjcaddon:frost_traveler_spray");
        assertTrue(game.run("use").contains("You borrowed the Frost Traveler."));
        return game;
    }

    public static int id(String printed) {
        // Only the first "#digits" match counts; output without one fails, with the output itself
        // as the message.
        Matcher m = Pattern.compile("#(\\d+)").matcher(printed);
        assertTrue(m.find(), printed);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void theLightHitGivesMeatMistStacksAndTheSpecialsWaitForMist() {
        Game game = traveler("FtMove", 1100);
        // The zombie spawns 1.5 blocks along z from the player, inside the light hit's reach.
        LivingEntity zombie = (LivingEntity) game.player().m_9236_().m_6815_(id(game.run("/summon minecraft:zombie ~ ~ ~1.5")));
        FrostTravelerEntity stand = (FrostTravelerEntity) JComponentPlatformUtils.getStandComponent(game.player()).getStand();

        // With no meat mist yet, SPECIAL1 does not start.
        assertFalse(stand.initMove(MoveClass.SPECIAL1));
        assertTrue(stand.initMove(MoveClass.LIGHT));
        game.run("tick 10");
        // Ten ticks after the light hit, the zombie carries one stack.
        assertEquals(1, MeatMistEffect.getStacks(zombie));
        game.run("as Player");
    }
}
