/*
 * Tests that using the manual opens its screen on page 1 of 9. The pages turn forwards and back,
 * and Close leaves no screen open.
 */
package com.example.myjcaddon.common.relic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.Game;

class LuckCalamityManualItemTest {
    @Test
    void useOpensTheManualWhosePagesTurnAndClose() {
        Game game = Game.shared();
        game.run("join Reader op");
        game.run("as Reader");
        game.run("hold myjcaddon:luck_calamity_manual");
        game.run("use");
        String first = game.run("screen");
        String next = game.run("click 下一页 >>");
        String back = game.run("click << 上一页");
        String closed = game.run("click 关闭");
        game.run("as Player");
        // Page 1 offers only the next-page and Close buttons, with no button back.
        assertTrue(first.contains("1 / 9") && first.contains("Luck & Calamity Manual") && first.contains("buttons: [下一页 >>, 关闭]"), first);
        assertTrue(next.contains("2 / 9") && next.contains("目录"), next);
        assertTrue(back.contains("1 / 9"), back);
        assertTrue(closed.contains("no screen open"), closed);
    }
}
