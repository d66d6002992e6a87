/*
 * Tests /remain detach through the shared Game, each test with its own joined player. Remains are
 * equipped by using them while sneaking. The tests check the chat replies and the dropped item
 * entities.
 */
package com.example.myjcaddon.common.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class RemainCommandTest {
    private final Game game = Game.shared();

    /**
     * Leaves the player sneaking and holding air. The AfterEach method turns sneaking off again.
     */
    private void equip(String name, String... remains) {
        game.run("join " + name);
        game.run("as " + name);
        game.run("sneak on");
        for (String remain : remains) {
            game.run("hold myjcaddon:" + remain);
            game.run("use");
        }
        game.run("hold minecraft:air");
    }

    /**
     * The Game is shared between tests, so the sneak state and the acting player are reset after
     * each one.
     */
    @AfterEach
    void backToPlayer() {
        game.run("sneak off");
        game.run("as Player");
    }

    @Test
    void detachTakesOneRemainAtATimeInTypeOrder() {
        // The torso is equipped first, yet the left arm detaches first, because LEFT_ARM comes
        // before TORSO in SacredRemainType. The detached arm then shows up as a dropped item.
        equip("Remy", "saint_torso", "saint_left_arm");
        assertTrue(game.run("/remain detach").contains("已脱离: 圣人遗体·左臂"));
        assertTrue(game.run("/remain detach").contains("已脱离: 圣人遗体·躯干"));
        assertTrue(game.run("list").contains("minecraft:item at 0.50, 0.97, 0.50 item 1 myjcaddon:saint_left_arm"));
    }

    @Test
    void detachByTypeChecksEquippedAndKnownTypes() {
        equip("Tess", "saint_spine");
        assertTrue(game.run("/remain detach heart").contains("未装备此遗体"));
        assertTrue(game.run("/remain detach tail").contains("未知遗体类型: tail"));
        assertTrue(game.run("/remain detach spine").contains("已脱离: 圣人遗体·脊椎"));
    }

    @Test
    void withNothingEquippedTheOffhandRelicComesBackOrNothingDoes() {
        equip("Olly");
        assertTrue(game.run("/remain detach").contains("没有装备的遗体"));
        game.run("offhand myjcaddon:rain_sister_feet");
        assertTrue(game.run("/remain detach").contains("已脱离: Rain Sister Feet"));
        assertTrue(game.run("list").contains("item 1 myjcaddon:rain_sister_feet"));
    }

    /**
     * Kay equips eyes, but the detach key is pressed as Player, who also sneak-used a pair of
     * eyes.
     */
    @Test
    void sneakAndTheDetachKeySendTheCommandFromTheClient() {
        equip("Kay", "saint_eyes");
        game.run("as Player");
        game.run("sneak on");
        game.run("hold myjcaddon:saint_eyes");
        game.run("use");
        assertTrue(game.run("key key.myjcaddon.detach").contains("已脱离: 圣人遗体·眼睛"));
    }
}
