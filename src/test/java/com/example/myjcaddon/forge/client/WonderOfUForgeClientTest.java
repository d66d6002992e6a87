/*
 * Drives the shared Game as an op player far from the origin. It summons the wonder_of_u stand and
 * seven mod entities, then spawns four mod particles. A rendered frame must name every renderer
 * and particle without errors, and must show the chair-textured projectile with its seat and
 * leg_br parts. All four particles must be dead after 70 ticks.
 */
package com.example.myjcaddon.forge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import org.junit.jupiter.api.Test;
import standin.Game;

class WonderOfUForgeClientTest {

    @Test
    void everyRendererDrawsItsEntityAndEveryParticleLivesItsLife() {
        Game game = Game.shared();
        game.run("join Renderer13 op");
        game.run("as Renderer13");
        game.run("/tp Renderer13 900 0 900");
        game.run("stand set myjcaddon:wonder_of_u");
        game.run("stand summon");
        for (String type : List.of("calamity_bug", "calamity_projectile", "car", "d4c_love_train", "flag", "frost_traveler", "mimic"))
            assertTrue(game.run("/summon myjcaddon:" + type + " 902 0 902").contains("Summoned"));
        game.run("tick 1");
        // Particles already alive are snapshotted so that only those from the four /particle
        // commands are counted.
        List<Particle> before = List.copyOf(Minecraft.m_91087_().particleEngine.particles);
        for (String type : List.of("gold_light", "frost_fog", "unlimited_void", "unlimited_void_hole"))
            game.run("/particle myjcaddon:" + type + " 900 5 900");
        List<Particle> ours = new ArrayList<>(Minecraft.m_91087_().particleEngine.particles);
        // removeAll leaves just the new particles, one per command, which gives four.
        ours.removeAll(before);
        assertEquals(4, ours.size());

        String frame = game.run("render");
        // The frame text is the failure message, so a failing check shows what was drawn.
        assertFalse(frame.contains("error") || frame.contains("failed"), frame);
        for (String r : List.of("WonderOfURenderer", "CalamityBugRenderer", "CarRenderer", "D4CLoveTrainRenderer", "FlagRenderer",
                "FrostTravelerRenderer", "MimicEntityRenderer", "GoldLightPillarParticle", "FrostFogParticle", "UnlimitedVoidParticle", "VoidHoleParticle"))
            assertTrue(frame.contains(r), r);
        assertTrue(frame.contains("CalamityProjectileRenderer, texture myjcaddon:textures/entity/projectiles/chair.png"));
        assertTrue(frame.contains("seat(1)") && frame.contains("leg_br(1)"));

        // Seventy ticks must end every spawned particle's life, and a second render must still
        // raise no error.
        game.run("tick 70");
        assertTrue(ours.stream().noneMatch(Particle::isAlive));
        assertFalse(game.run("render").contains("error"));
        // Control returns to Player so later tests on the shared game do not run as Renderer13.
        game.run("as Player");
    }
}
