/*
 * Checks the Frost Traveler spray. The spray lends the stand, a kill fills part of the meat-mist
 * gauge on the hud, and a second use recalls the stand and clears the gauge. A copy of one
 * player's spray is refused in another player's hand.
 */
package com.example.myjcaddon.common.stand.frosttraveler;

import static com.example.myjcaddon.common.stand.FrostTravelerEntityTest.id;
import static com.example.myjcaddon.common.stand.FrostTravelerEntityTest.traveler;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

class FrostTravelerSprayItemTest {

    @Test
    void theSprayLendsTheStandAKillFillsTheGaugeAndUseRecallsIt() {
        Game game = traveler("FtSpray", 1000);
        game.run("hurt " + id(game.run("/summon minecraft:zombie ~ ~ ~1.5")) + " 100 by me");
        // The mist arrives on the next tick.
        assertTrue(game.run("tick 1").contains("received myjcaddon:meat-mist"));
        // The filled part is 4 of the gauge's 42 pixels, about a tenth, in line with the 100 mist
        // a kill gives against the 1000 cap checked in MeatMistTrackerTest.
        assertTrue(game.run("hud").contains("4x5 of 42x5 from (0.0,0.0): jcraft:textures/gui/full_gauge.png"));

        assertTrue(game.run("use").contains("The Frost Traveler was recalled."));
        game.run("tick 1");
        assertTrue(game.run("hud").contains("nothing drawn"));
        game.run("as Player");
    }

    @Test
    void anotherPlayersSprayIsRefused() {
        Game game = traveler("FtOwner", 1050);
        // Copies the stack the owner holds after borrowing, so the other player gets the same
        // spray.
        ItemStack owned = game.player().m_21205_().m_41777_();
        game.run("join FtThief op");
        game.run("/tp FtThief FtOwner");
        game.run("as FtThief");
        // The copy goes straight into the other player's main hand.
        game.player().m_21008_(InteractionHand.MAIN_HAND, owned);
        String out = game.run("use");
        assertTrue(out.contains("This spray belongs to someone else.") && out.contains("FAIL"), out);
        assertNull(JComponentPlatformUtils.getStandComponent(game.player()).getStand());
        game.run("as Player");
    }
}
