/*
 * Tests /jcwon against WonderOfUConfig. The tests cover replies, saving and reloading, difficulty
 * presets, refused input and the permission check. Each test that changes a value restores it
 * afterwards.
 */
package com.example.myjcaddon.common.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.config.WonderOfUConfig;
import org.junit.jupiter.api.Test;
import standin.Game;

class WonderOfUCommandTest {
    private final Game game = Game.shared();

    @Test
    void jcwonInfoAnswersWithTheConfigValues() {
        WonderOfUConfig cfg = WonderOfUConfig.get();
        String reply = game.run("/jcwon info");
        assertTrue(reply.contains("AI等级: " + cfg.baseAILevel), reply);
        assertTrue(reply.contains("大招: " + cfg.d4cUltimateCd), reply);
    }

    /**
     * Setting the field to 1 in memory proves that reload reads the saved 77 back rather than
     * keeping memory as it is. The finally block writes the earlier value back.
     */
    @Test
    void aSetCooldownIsSavedAndReadBackByReload() {
        int before = WonderOfUConfig.get().special3Cd;
        try {
            assertTrue(game.run("/jcwon wou special3 77").contains("77 ticks"));
            WonderOfUConfig.get().special3Cd = 1;
            game.run("/jcwon reload");
            assertEquals(77, WonderOfUConfig.get().special3Cd);
        } finally {
            game.run("/jcwon wou special3 " + before);
        }
    }

    @Test
    void middleAfterUpperRestoresTheBaseValuesAndSavesThem() {
        // A fresh WonderOfUConfig gives the base value. "upper" caps it at 8, so a base of 10
        // becomes 8, and "middle" puts 10 back and saves it.
        int base = new WonderOfUConfig().attackCooldown;
        game.run("/jcwon difficulty upper");
        assertEquals(Math.min(base, 8), WonderOfUConfig.get().attackCooldown);
        game.run("/jcwon difficulty middle");
        assertEquals(base, WonderOfUConfig.get().attackCooldown);
        game.run("/jcwon reload");
        assertEquals(base, WonderOfUConfig.get().attackCooldown);
    }

    /**
     * Refused input must leave baseAILevel as it was. Guest joins without op, so /jcwon is unknown
     * to them.
     */
    @Test
    void unknownSkillOutOfRangeAndMissingPermissionAreRefused() {
        int ai = WonderOfUConfig.get().baseAILevel;
        assertTrue(game.run("/jcwon d4c kick 5").contains("未知技能: kick"));
        assertTrue(game.run("/jcwon ai 500").contains("must not be more than 100"));
        assertEquals(ai, WonderOfUConfig.get().baseAILevel);
        game.run("join Guest");
        try {
            game.run("as Guest");
            assertTrue(game.run("/jcwon info").contains("Unknown command"));
        } finally {
            game.run("as Player");
        }
    }
}
