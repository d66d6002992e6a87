/*
 * Checks Wonder of U's moves and the calamity levels they build on mobs. It covers light and heavy
 * hits and the 0 to 5 clamp. It also covers the SPECIAL1 counter, whose projectiles depend on the
 * attacker's level, and the immunity of user and stand. The ultimate, free roaming, piloting and
 * the piloted taunt follow. user and zombie are package-visible helpers that
 * CalamityStandSwitchHandlerTest also uses; each test places its player at its own coordinate,
 * with zombies placed relative to that player.
 */
package com.example.myjcaddon.common.stand.wonderofu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.config.WonderOfUConfig;
import com.example.myjcaddon.common.register.ModEffects;
import com.example.myjcaddon.common.stand.wonderofu.CalamityProjectileEntity.ProjectileType;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

class WonderOfUEntityTest {
    private final Game game = Game.shared();

    /** A new player at (at, 0, at) facing +z with Wonder of U summoned; the acting player until `as Player`. */
    ServerPlayer user(String name, int at) {
        game.run("join " + name + " op");
        game.run("as " + name);
        game.run("/tp " + name + " " + at + " 0 " + at);
        game.run("stand set myjcaddon:wonder_of_u");
        game.run("stand summon");
        return game.player();
    }

    LivingEntity zombie(double x, double z) {
        String out = game.run("/summon minecraft:zombie " + x + " 0 " + z);
        // The number after '#' is taken by replacing the whole output with that group, and the
        // zombie is looked up in the overworld.
        return (LivingEntity) game.server().overworld().m_6815_(Integer.parseInt(out.replaceAll("(?s).*#(\\d+).*", "$1").trim()));
    }

    /**
     * The cast fails if the player's stand is not Wonder of U.
     */
    WonderOfUEntity stand(ServerPlayer user) { return (WonderOfUEntity) JUtils.getStand(user); }

    @Test
    void movesAddCalamityAndHeavyConsumesTheNearestLevel() {
        user("WouMoves", 3000);
        // front stands 1.5 blocks along z from the user, and side stands 6 blocks off along x.
        LivingEntity front = zombie(3000, 3001.5), side = zombie(3006, 3000);
        game.run("stand move LIGHT");
        game.run("tick 10");
        float exact = CalamityLevel.getExactLevel(front);
        assertEquals(0.1, exact - Math.floor(exact), 1e-4); // the passive adds whole levels only
        assertTrue(front.m_21023_(MobEffects.f_19597_));
        // wait for the passive (+1 a second), then a heavy hit lands inside one quiet second
        for (float before = CalamityLevel.getExactLevel(side); CalamityLevel.getExactLevel(side) == before; ) game.run("tick 1");
        CalamityLevel.setLevel(front, 0);
        CalamityLevel.setLevel(side, 2);
        assertTrue(game.run("stand move HEAVY").contains("move started"));
        game.run("tick 9");
        // The heavy hit adds 0.8 to the zombie it strikes, while side loses exactly one level,
        // going from 2 to 1.
        assertEquals(0.8, CalamityLevel.getExactLevel(front), 1e-4);
        assertEquals(1.0, CalamityLevel.getExactLevel(side), 1e-4);
        game.run("as Player");
    }

    @Test
    void calamityLevelsStayBetweenZeroAndFive() {
        LivingEntity z = zombie(3100, 3100);
        CalamityLevel.addLevel(z, 7);
        // Adding 7 stops at 5.
        assertEquals(5, CalamityLevel.getLevel(z));
        // At level 5 the effect's value reads 4.
        assertEquals(4, z.m_21124_(ModEffects.CALAMITY.get()).m_19564_());
        CalamityLevel.subtractLevel(z, 2.5f);
        // 5 − 2.5 leaves 2.5, which reads as whole level 2.
        assertEquals(2, CalamityLevel.getLevel(z));
        CalamityLevel.subtractLevel(z, 9);
        // Subtracting more than is held stops at 0, for the exact level too, and the effect is
        // removed.
        assertEquals(0, CalamityLevel.getLevel(z));
        assertEquals(0, CalamityLevel.getExactLevel(z));
        assertFalse(z.m_21023_(ModEffects.CALAMITY.get()));
    }

    @Test
    void aCounteredAttackerIsPunishedByItsLevel() {
        ServerPlayer user = user("WouCounter", 3200);
        // The configured cooldown is saved so that the end of the test can restore it.
        int cooldown = WonderOfUConfig.get().special1Cd;
        game.run("/jcwon wou special1 0"); // reaches the move: it may start again at once
        // Index level − 1: level 1 sends nothing, 2 a chair and an umbrella, 3 a steel pipe, 4 a
        // car and 5 an airplane door.
        List<Set<ProjectileType>> expected = List.of(Set.of(), Set.of(ProjectileType.CHAIR, ProjectileType.UMBRELLA),
                Set.of(ProjectileType.STEEL_PIPE), Set.of(ProjectileType.CAR), Set.of(ProjectileType.AIRPLANE_DOOR));
        for (int level = 1; level <= 5; level++) {
            // Each attacker stands 10 blocks further along x, and its projectiles are picked out
            // by its id.
            LivingEntity attacker = zombie(3230 + 10 * level, 3230);
            CalamityLevel.setLevel(attacker, level);
            assertTrue(game.run("stand move SPECIAL1").contains("CalamityCounterAttack"));
            game.run("tick 11");
            // Eleven ticks in, the window is open and the 1 damage is countered.
            assertTrue(game.run("hurt me 1 by " + attacker.m_19879_()).contains("not hurt"));
            // The counter uses up all of the attacker's levels.
            assertEquals(0, CalamityLevel.getLevel(attacker));
            Set<ProjectileType> sent = user.m_9236_().m_45976_(CalamityProjectileEntity.class, new AABB(3100, -10, 3100, 3300, 10, 3300)).stream()
                    .filter(p -> p.getTargetEntityId() == attacker.m_19879_()).map(CalamityProjectileEntity::getProjectileType).collect(Collectors.toSet());
            assertEquals(expected.get(level - 1), sent);
            // At level 1 no projectile flies, yet the attacker still drops from 20 to 18.
            if (level == 1) assertEquals(18, attacker.m_21223_());
        }
        game.run("tick 40");
        assertTrue(game.run("stand move SPECIAL1").contains("CalamityCounterAttack"));
        game.run("tick 41");
        assertTrue(user.m_21023_(JStatusRegistry.DAZED.get())); // an unhit window whiffs
        // Restores the saved cooldown for later tests.
        game.run("/jcwon wou special1 " + cooldown);
        game.run("as Player");
    }

    @Test
    void theUserAndTheStandAreImmune() {
        ServerPlayer user = user("WouImmune", 3300);
        CalamityLevel.addLevel(user, 3);
        game.run("tick 5");
        // Levels given to the user are gone within five ticks.
        assertEquals(0, CalamityLevel.getLevel(user));
        // The effect command addresses the stand by its number.
        game.run("/effect give " + stand(user).m_19879_() + " myjcaddon:calamity 100 2");
        assertFalse(stand(user).m_21023_(ModEffects.CALAMITY.get()));
        game.run("as Player");
    }

    @Test
    void theUltimateHitsByLevelAndClearsAllLevels() {
        user("WouUltimate", 3400);
        // two stands 40 blocks off along both x and z, and five stands 40 blocks along z.
        LivingEntity two = zombie(3440, 3440), five = zombie(3400, 3440);
        CalamityLevel.setLevel(two, 2);
        CalamityLevel.setLevel(five, 5);
        assertTrue(game.run("stand move ULTIMATE").contains("move started"));
        game.run("tick 16");
        assertEquals(17, two.m_21223_(), 1e-4);
        // Damage is 1.5 per level: level 2 loses 3 (20 → 17) and level 5 loses 7.5 (20 → 12.5).
        assertEquals(12.5, five.m_21223_(), 1e-4);
        assertEquals(0, CalamityLevel.getExactLevel(two) + CalamityLevel.getExactLevel(five));
        assertTrue(five.m_21023_(JStatusRegistry.DAZED.get()));
        game.run("as Player");
    }

    @Test
    void utilityFreeRoamsAndCrouchingUtilityPilots() {
        ServerPlayer user = user("WouRoam", 3500);
        WonderOfUEntity stand = stand(user);
        LivingEntity target = zombie(3500, 3512);
        game.run("stand move UTILITY");
        game.run("tick 100");
        assertTrue(stand.isFreeRoaming() && stand.isRemote());
        assertTrue(target.m_21223_() < 20); // it flew over and fought
        game.run("tick 1750");
        assertFalse(stand.isFreeRoaming() || stand.isRemote()); // back after its time (1800 ticks)
        // A crouching UTILITY starts piloting.
        crouchingUtility();
        assertTrue(stand.isRemote());
        double z = stand.m_20189_();
        // Holding input 1 0 for 10 ticks moves the stand more than 2 blocks along +z.
        game.run("stand input 1 0");
        game.run("tick 10");
        game.run("stand input 0 0");
        assertTrue(stand.m_20189_() > z + 2);
        game.run("tick 100");
        crouchingUtility();
        assertFalse(stand.isRemote()); // the user ends it
        game.run("tick 100");
        crouchingUtility();
        // A third crouching UTILITY starts piloting again, and 760 ticks later it has ended on its
        // own.
        game.run("tick 760");
        assertFalse(stand.isRemote()); // the pilot time ran out
        game.run("as Player");
    }

    @Test
    void theTauntWhilePilotedTurnsNearbyMobsOnTheStandButNotTheStandItself() {
        ServerPlayer user = user("WouTaunt", 3600);
        WonderOfUEntity stand = stand(user);
        // The zombie stands 8 blocks from the user along z.
        LivingEntity mob = zombie(3600, 3608);
        crouchingUtility();
        // While piloting, SPECIAL1 still starts the counter move, which here acts as the taunt.
        assertTrue(game.run("stand move SPECIAL1").contains("CalamityCounterAttack"));
        game.run("tick 11");
        assertEquals(stand, ((net.minecraft.world.entity.Mob) mob).m_5448_());
        assertFalse(stand.m_5448_() == stand);
        game.run("as Player");
    }

    /**
     * Starts or stops piloting: UTILITY while sneaking, then sneaking off and one tick, so the
     * change has happened before the caller checks.
     */
    void crouchingUtility() {
        game.run("sneak on");
        assertTrue(game.run("stand move UTILITY").contains("move started"));
        game.run("sneak off");
        game.run("tick 1");
    }
}
