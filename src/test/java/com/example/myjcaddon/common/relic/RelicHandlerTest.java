/*
 * Tests the off-hand relic effects. Each test joins its own op player, 100 or more blocks from the
 * others. The tests read health or effects after a set number of ticks.
 */
package com.example.myjcaddon.common.relic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.Game;

class RelicHandlerTest {
    private final Game game = Game.shared();

    /** Joins a fresh player far from others, acting as them, holding the relic in the off hand. */
    private LivingEntity player(String name, double x, String relic) {
        game.run("join " + name + " op");
        game.run("as " + name);
        game.run("/tp @s " + x + " 0 0.5");
        game.run("offhand myjcaddon:" + relic);
        return game.player();
    }

    @Test
    void feetInTheOffHandGiveNauseaAndResistance() {
        LivingEntity p = player("RelicFeet", 1000, "rain_sister_feet");
        String out = game.run("tick");
        game.run("as Player");
        assertTrue(p.m_21220_().toString().contains("minecraft:nausea") && p.m_21220_().toString().contains("minecraft:resistance"), out);
    }

    @Test
    void heartKillsAfter600TicksAndResetsWhenTakenOut() {
        LivingEntity p = player("RelicHeart", 1100, "zhang_xuefeng_heart");
        game.run("tick 599");
        game.run("offhand none");
        game.run("tick");
        game.run("offhand myjcaddon:zhang_xuefeng_heart");
        game.run("tick 600");
        float alive = p.m_21223_();
        game.run("tick");
        game.run("as Player");
        assertEquals(20.0F, alive);
        assertTrue(p.m_21224_());
    }

    @Test
    void theHeartsDeathIsNotStoppedByResistance() {
        LivingEntity p = player("RelicHeartResist", 1150, "zhang_xuefeng_heart");
        game.run("/effect give @s minecraft:resistance 60 0");
        game.run("tick 601");
        game.run("as Player");
        assertTrue(p.m_21224_());
    }

    @Test
    void spineReflectsHalfTheDamageOnTheAttacker() {
        // The zombie hits for 6, and half of that, 3, comes back on it: 20 → 17.
        player("RelicSpine", 1200, "sun_xiaochuan_spine");
        String id = game.run("/summon minecraft:zombie 1201 0 0.5").replaceAll("(?s).*#(\\d+).*", "$1");
        LivingEntity zombie = (LivingEntity) game.server().overworld().m_6815_(Integer.parseInt(id.trim()));
        game.run("tick");
        game.run("hurt me 6 by " + id.trim());
        game.run("tick");
        game.run("as Player");
        assertEquals(17.0F, zombie.m_21223_());
    }

    @Test
    void stomachHealsNineTenthsOfProjectileDamage() {
        // A hit of 5 is cut by a fifth to 4, leaving 16. Nine tenths of 4 is 3.6, which heals the
        // player to 19.6.
        LivingEntity p = player("RelicStomach", 1300, "liangzi_stomach");
        game.run("tick");
        game.run("hurt me 5 projectile");
        float hit = p.m_21223_();
        game.run("tick");
        game.run("as Player");
        assertEquals(16.0F, hit); // resistance I from the stomach takes a fifth
        assertEquals(19.6F, p.m_21223_(), 1.0E-4F);
    }
}
