/*
 * Uses the shared standin Game to check three things. The mod must register the expected number of
 * entries in each registry and bind its detach key to K. A separate dedicated launch must halt
 * while the shared game does not. A use on a fire block in adventure mode must be cancelled and
 * leave air.
 */
package com.example.myjcaddon.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import net.arna.jcraft.api.JRegistries;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import org.junit.jupiter.api.Test;
import standin.Game;

class WonderOfUForgeTest {
    private final Game game = Game.shared();

    /**
     * Counts the ids in a built-in registry whose m_135827_ is myjcaddon. The raw cast lets a
     * wildcard-typed key reach BuiltInRegistries.get.
     */
    private static long modEntries(ResourceKey<? extends net.minecraft.core.Registry<?>> key) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        net.minecraft.core.Registry<?> registry = BuiltInRegistries.get((ResourceKey) key);
        return registry.keySet().stream().filter(id -> id.m_135827_().equals("myjcaddon")).count();
    }

    @Test
    void theModLoadsAndRegistersEverything() {
        Map<ResourceKey<?>, Integer> expected = Map.of(Registries.f_256939_, 9, JRegistries.STAND_TYPE_REGISTRY_KEY, 4,
                JRegistries.MOVE_TYPE_REGISTRY_KEY, 6, Registries.f_256929_, 6, Registries.f_256747_, 1, Registries.f_256913_, 23,
                Registries.f_279569_, 2, Registries.f_256840_, 13, Registries.f_256890_, 4);
        // Each assertion uses the key's toString as its message, so a failure names the registry
        // whose count is off.
        expected.forEach((key, n) -> assertEquals((long) n, modEntries((ResourceKey) key), key.toString()));
        KeyMapping detach = KeyMapping.byName("key.myjcaddon.detach");
        assertNotNull(detach);
        assertEquals('K', detach.key);
    }

    @Test
    void aDedicatedServerOffTheListHaltsAndTheIntegratedOneIsNotChecked() {
        // The shared game, unlike the dedicated launch below, must stay unhalted.
        assertFalse(game.halted());
        Game dedicated = Game.launch("--dedicated", "--port", "25565");
        assertTrue(dedicated.halted());
        assertFalse(dedicated.server().running);
    }

    @Test
    void adventureModePutsOutFireAndCancelsTheUse() {
        // The shared game stays in adventure mode until the finally block restores survival for
        // the tests that follow.
        game.run("/gamemode adventure");
        try {
            game.run("/setblock 5 0 5 minecraft:fire");
            String out = game.run("useon 5 0 5");
            // The useon output serves as the failure message, so a failed check shows what the use
            // actually reported.
            assertTrue(out.contains("cancelled; now minecraft:air"), out);
            assertTrue(out.contains("level event 1009"), out);
        } finally {
            game.run("/gamemode survival");
        }
    }
}
