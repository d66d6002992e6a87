/*
 * Drives the sacred-remain feature end to end through text commands on a shared Game and checks
 * live players. It covers sneak-use equipping, per-tick gifts, changed fall and hit damage, the
 * head grant, transfer on death, floating stands across dimensions, mob drop rates and the
 * nine-remain Love Train. Each test joins its own op player at its own x coordinate. Players a few
 * blocks apart therefore interact on purpose, while separate tests stay out of each other's reach.
 * Commands act on whoever "as" named last, so backToPlayer hands control back to Player after
 * every test.
 */
package com.example.myjcaddon.common.saint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.stand.D4CLoveTrainEntity;
import java.util.EnumSet;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class RemainHandlerTest {
    private final Game game = Game.shared();

    /** Joins an op far from the others and acts as them. */
    private ServerPlayer join(String name, int x) {
        game.run("join " + name + " op");
        game.run("as " + name);
        // Only x differs between players; all stand at y 0 and z 0, so players whose x differ by 1
        // to 3 blocks are within reach of each other.
        game.run("/tp " + x + " 0 0");
        return game.player();
    }

    /**
     * Equips each named remain in order by holding it and using it while sneaking; sneaking is
     * switched on once and left on after the call returns.
     */
    private void equip(String... remains) {
        game.run("sneak on");
        for (String remain : remains) {
            game.run("hold myjcaddon:saint_" + remain);
            game.run("use");
        }
    }

    /**
     * Counts dropped remain items whose boxes lie within radius blocks of the player's box; any
     * other dropped item is ignored, so the counts stay exact.
     */
    private long itemsNear(ServerPlayer p, int radius) {
        return p.m_9236_().m_45976_(ItemEntity.class, p.m_20191_().m_82400_(radius)).stream()
                .filter(i -> i.m_32055_().m_41720_() instanceof SacredRemainItem).count();
    }

    @AfterEach
    void backToPlayer() {
        // Runs after every test, so the next test never starts out acting as a leftover player.
        game.run("as Player");
    }

    @Test
    void sneakUseEquipsARemainAndEachTickGivesItsGifts() {
        // Three blocks from the saint, close enough to receive the effect checked at the end of
        // this test.
        ServerPlayer other = join("SaintNear", 203);
        ServerPlayer p = join("Saint", 200);
        game.run("hold myjcaddon:saint_eyes");
        // A use without sneaking only passes and takes nothing; the remain is equipped by the
        // sneak-use inside equip.
        assertTrue(game.run("use").contains("PASS"));
        equip("eyes");
        // The first equip uses up the held eyes stack.
        assertTrue(p.m_21205_().m_41619_());
        // A second eyes remain is refused because that type is already held, so the stack stays at
        // 1.
        equip("eyes");
        assertEquals(1, p.m_21205_().getCount());
        game.run("hold myjcaddon:saint_torso");
        // Sneaking is still on from the last equip, and using the torso on the block under the
        // player reports SUCCESS.
        assertTrue(game.run("useon 200 -1 0").contains("SUCCESS"));
        equip("left_leg", "spine", "heart");
        game.run("tick 40");
        // The head is granted with the first remain, although it was never equipped.
        assertTrue(RemainTracker.has(p, SacredRemainType.HEAD));
        assertEquals(40.0, p.m_21233_(), 1e-6);
        assertEquals(0.125, p.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(1.0, p.m_21133_(Attributes.f_22278_), 1e-6);
        assertTrue(p.m_21023_(MobEffects.f_19605_));
        assertTrue(other.m_21023_(MobEffects.f_19619_));
        var stands = p.m_9236_().m_45976_(ArmorStand.class, p.m_20191_().m_82400_(3));
        // Six stands: one for each of the five remains equipped above, plus one for the granted
        // head.
        assertEquals(6, stands.size());
        // Every stand must pass the first check and wear a remain item in its head slot.
        assertTrue(stands.stream().allMatch(s -> s.m_20145_() && s.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD).m_41720_() instanceof SacredRemainItem));
    }

    @Test
    void rightLegHalvesFallDamageAndArmsRaiseAStandUsersHits() {
        ServerPlayer target = join("SaintFoe", 221);
        ServerPlayer p = join("SaintLeg", 220);
        equip("right_leg", "left_arm", "right_arm");
        // The right leg halves the 6 fall damage to 3, so health goes from 20 to 17.
        assertTrue(game.run("hurt me 6 fall").contains("health 17.0/20.0"));
        game.run("hurt SaintFoe 4 by SaintLeg");
        // Without a stand the arms add nothing: 20 − 4 = 16.
        assertEquals(16.0, target.m_21223_(), 1e-4);
        game.run("stand set jcraft:d4c");
        game.run("stand summon");
        game.run("tick 20");
        game.run("hurt SaintFoe 4 by SaintLeg");
        // With D4C summoned, the arms add 1.5 to the 4 damage and multiply the sum by 1.25, so
        // 6.875 more is lost and 9.125 remains.
        assertEquals(16.0 - (4 + 1.5) * 1.25, target.m_21223_(), 1e-4);
    }

    @Test
    void theHeadIsNotGrantedAgainAfterItIsDetachedUntilAllAreGone() {
        ServerPlayer p = join("SaintHead", 240);
        equip("torso");
        // One tick lets the handler grant the head along with the torso.
        game.run("tick");
        assertTrue(RemainTracker.has(p, SacredRemainType.HEAD));
        game.run("/remain detach head");
        game.run("tick");
        assertFalse(RemainTracker.has(p, SacredRemainType.HEAD));
        // Once the torso is detached too, nothing is held; the next remain equipped brings the
        // head back.
        game.run("/remain detach torso");
        game.run("tick");
        equip("spine");
        game.run("tick");
        assertTrue(RemainTracker.has(p, SacredRemainType.HEAD));
    }

    @Test
    void aKillerGetsTheRemainsAndDropsTheTypesHeHolds() {
        ServerPlayer killer = join("SaintKiller", 261);
        // The killer now holds the torso and, one tick later, the granted head.
        equip("torso");
        ServerPlayer victim = join("SaintVictim", 260);
        // Now acting as the victim, one block from the killer.
        equip("torso", "eyes");
        game.run("tick");
        game.run("hurt SaintVictim 100 by SaintKiller");
        assertTrue(RemainTracker.getAll(victim).isEmpty());
        // The value read here returns to the base 20 once the victim's remains are gone.
        assertEquals(20.0, victim.m_21233_(), 1e-6);
        assertEquals(EnumSet.of(SacredRemainType.TORSO, SacredRemainType.HEAD, SacredRemainType.EYES), RemainTracker.getAll(killer));
        // The killer already held the torso and the head, so those two of the victim's three
        // remains drop at his feet; only the eyes are new.
        assertEquals(2, itemsNear(killer, 1));
        ServerPlayer alone = join("SaintAlone", 280);
        equip("heart");
        game.run("tick");
        // A death with no attacker drops both the heart and the granted head, which makes 2 items.
        game.run("hurt me 100");
        assertEquals(2, itemsNear(alone, 1));
        ServerPlayer self = join("SaintSelf", 290);
        equip("heart");
        game.run("tick");
        // A self-inflicted death counts like dying alone: both remains drop and none stay held.
        game.run("hurt me 100 by SaintSelf");
        assertTrue(RemainTracker.getAll(self).isEmpty());
        assertEquals(2, itemsNear(self, 1));
    }

    @Test
    void floatingStandsFollowAPlayerIntoAnotherDimensionAndGoWhenHeLeaves() {
        join("SaintHopFoe", 341);
        ServerPlayer p = join("SaintHop", 340);
        equip("torso");
        game.run("tick");
        game.run("stand set jcraft:d4c");
        game.run("stand summon");
        game.run("stand move SPECIAL3");
        game.run("tick 6");
        // A hit that lands 6 ticks into D4C's SPECIAL3 moves the player out of the overworld, as
        // the asserts below check.
        game.run("hurt SaintHop 3 by SaintHopFoe");
        game.run("tick");
        var home = game.server().overworld();
        var au = p.m_9236_();
        // The box reaches 10 blocks past both players along x and z, and runs from y −5 to 10.
        var around = new AABB(330, -5, -10, 350, 10, 10);
        assertTrue(au != home);
        assertEquals(0, home.m_45976_(ArmorStand.class, around).size());
        // Both stands, for the torso and the head, moved with the player; none are left at the
        // same spot in the overworld.
        assertEquals(2, au.m_45976_(ArmorStand.class, around).size());
        game.run("leave SaintHopFoe");
        game.run("leave SaintHop");
        game.run("tick");
        // Once both players have left, the stands in the other level are removed.
        assertEquals(0, au.m_45976_(ArmorStand.class, around).size());
    }

    @Test
    void aboutOneStandUsingMobInTwentyDropsARemain() {
        ServerPlayer p = join("SaintHunter", 300);
        // Items already lying nearby are subtracted, so only this loop's drops count.
        int before = (int) itemsNear(p, 8);
        for (int i = 0; i < 600; i++) {
            String out = game.run("/summon minecraft:zombie 303 0 0");
            // The summon output ends with the mob's number after its last '#'; that number
            // addresses the mob in the stand and kill commands.
            String id = out.substring(out.lastIndexOf('#') + 1).trim();
            game.run("stand set jcraft:d4c " + id);
            game.run("stand summon " + id);
            game.run("/kill " + id);
        }
        long drops = itemsNear(p, 8) - before;
        game.run("tick");
        // At one in twenty, 600 kills average 30 drops; the range from 10 to 60 leaves room for
        // chance.
        assertTrue(drops >= 10 && drops <= 60, drops + " drops from 600");
    }

    @Test
    void allNineRemainsTurnASummonedD4CIntoLoveTrain() {
        ServerPlayer p = join("SaintD4C", 320);
        game.run("stand set jcraft:d4c");
        game.run("stand summon");
        // Eight remains are equipped here, and the head granted with them makes nine.
        equip("left_arm", "right_arm", "left_leg", "right_leg", "torso", "eyes", "heart", "spine");
        game.run("tick");
        assertTrue(JUtils.getStand(p) instanceof D4CLoveTrainEntity);
        assertTrue(RemainTracker.getAll(p).isEmpty());
        // All nine remains drop as items within two blocks, and none stay held.
        assertEquals(9, itemsNear(p, 2));
        assertEquals(20.0, p.m_21233_(), 1e-6);
        // The attribute modifier with this fixed UUID is no longer present once the remains are
        // gone.
        assertNull(p.m_21051_(Attributes.f_22279_).m_22111_(java.util.UUID.fromString("a1b2c3d4-0001-0001-0001-000000000001")));
    }
}
