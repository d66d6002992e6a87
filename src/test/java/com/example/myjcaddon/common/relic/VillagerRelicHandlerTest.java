/*
 * Tests that within 2000 ticks a villager relic reaches the main hand of at least one adult,
 * empty-handed nitwit. A baby nitwit and a farmer must get none.
 */
package com.example.myjcaddon.common.relic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;
import standin.Game;

class VillagerRelicHandlerTest {
    private final Game game = Game.shared();

    /**
     * Summons a villager at the given x and z = 2000 with the NBT. The entity id is taken from the
     * "#n" in the reply.
     */
    private Villager summon(int x, String nbt) {
        String out = game.run("/summon minecraft:villager " + x + " 0 2000 " + nbt);
        return (Villager) game.server().overworld().m_6815_(Integer.parseInt(out.replaceAll("(?s).*#(\\d+).*", "$1").trim()));
    }

    @Test
    void onlyAdultNitwitsWithEmptyHandsGetRelics() {
        List<Villager> nitwits = new ArrayList<>();
        // The check passes if any one of the twenty holds an item whose id starts with
        // "myjcaddon:".
        for (int i = 0; i < 20; i++) nitwits.add(summon(i, "{VillagerData:{profession:\"minecraft:nitwit\"}}"));
        Villager baby = summon(30, "{VillagerData:{profession:\"minecraft:nitwit\"},Age:-100000}");
        Villager farmer = summon(31, "{VillagerData:{profession:\"minecraft:farmer\"}}");
        game.run("tick 2000");
        assertTrue(nitwits.stream().anyMatch(v -> v.m_21205_().m_41720_().toString().startsWith("myjcaddon:")));
        // A negative Age makes the baby a child. The farmer has a profession other than nitwit.
        // Both main hands must stay empty.
        assertTrue(baby.m_21205_().m_41619_() && farmer.m_21205_().m_41619_());
    }
}
