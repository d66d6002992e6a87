/*
 * Checks meat-mist gains: 100 per mob kill and 300 per player kill, capped at 1000.
 */
package com.example.myjcaddon.common.stand.frosttraveler;

import static com.example.myjcaddon.common.stand.FrostTravelerEntityTest.id;
import static com.example.myjcaddon.common.stand.FrostTravelerEntityTest.traveler;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import standin.Game;

class MeatMistTrackerTest {

    @Test
    void aMobKillGives100APlayerKill300UpTo1000() {
        Game game = traveler("FtMist", 1200);
        game.run("hurt " + id(game.run("/summon minecraft:zombie ~ ~ ~1.5")) + " 100 by me");
        assertEquals(100, MeatMistTracker.getMist(game.player()));
        game.run("join FtMistVictim");
        game.run("/tp FtMistVictim FtMist");
        game.run("hurt FtMistVictim 100 by me");
        // 100 + 300 = 400.
        assertEquals(400, MeatMistTracker.getMist(game.player()));
        MeatMistTracker.setMist(game.player(), 950);
        game.run("hurt " + id(game.run("/summon minecraft:zombie ~ ~ ~1.5")) + " 100 by me");
        // 950 + 100 = 1050 is held at the 1000 cap.
        assertEquals(1000, MeatMistTracker.getMist(game.player()));
        game.run("as Player");
    }
}
