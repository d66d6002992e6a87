/*
 * Checks the Frost Traveler disguise. SPECIAL1 near a mob takes that mob's form and sends it to
 * clients, including one who joins later. The disguise ends after its time along with its speed
 * effect. As an enderman, an empty-hand use dashes forward but stops at a wall. Mist is set to 100
 * first, since the specials wait for mist.
 */
package com.example.myjcaddon.common.stand.frosttraveler;

import static com.example.myjcaddon.common.stand.FrostTravelerEntityTest.traveler;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.client.FrostTravelerClientSync;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;
import standin.Game;

class DisguiseSystemTest {

    @Test
    void aSelfDisguiseReachesEveryClientAndExpiresWithItsSpeedBonus() {
        Game game = traveler("FtDisguise", 1300);
        ServerPlayer player = game.player();
        UUID uuid = player.m_20148_();
        MeatMistTracker.setMist(player, 100);
        game.run("/summon minecraft:piglin ~ ~ ~1.5");
        game.run("stand move SPECIAL1");
        game.run("tick 10");
        // Ten ticks after SPECIAL1, the client record shows a piglin and the player has the
        // effect.
        assertEquals(DisguiseType.PIGLIN, FrostTravelerClientSync.getDisguise(uuid));
        assertTrue(player.m_21023_(MobEffects.f_19596_));

        game.run("as Player");
        game.run("tick 1");
        // Clearing the client record and then joining another player shows that the disguise is
        // sent again when someone joins.
        FrostTravelerClientSync.removeDisguise(uuid);
        game.run("join FtLate");
        assertEquals(DisguiseType.PIGLIN, FrostTravelerClientSync.getDisguise(uuid));

        // 600 ticks outlast the disguise; the client record and the effect end with it.
        game.run("tick 600");
        assertFalse(DisguiseSystem.isSelfDisguised(player));
        assertNull(FrostTravelerClientSync.getDisguise(uuid));
        assertFalse(player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void anEmptyHandClickAsAnEndermanDashesEightBlocksAheadButNotThroughAWall() {
        Game game = traveler("FtDash", 1400);
        ServerPlayer player = game.player();
        MeatMistTracker.setMist(player, 100);
        game.run("/summon minecraft:enderman ~ ~ ~1.5");
        game.run("stand move SPECIAL1");
        game.run("tick 10");
        game.run("hold none");
        // With an empty hand, use dashes: z goes from −5000 to −4992, eight blocks.
        game.run("use");
        double dashed = player.m_20189_();
        // The stone sits one block past the new position along z.
        game.run("/setblock 1400 1 -4991 stone");
        game.run("use");
        game.run("as Player");
        assertEquals(-4992.0, dashed, 1e-6);
        assertEquals(-4992.0, player.m_20189_(), 1e-6); // a wall a block ahead stops the dash
    }
}
