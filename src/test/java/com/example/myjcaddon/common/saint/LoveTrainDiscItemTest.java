/*
 * Tests that the Love Train disc seals a d4c_love_train stand into itself and gives it back. Other
 * stands are left untouched.
 */
package com.example.myjcaddon.common.saint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.stand.D4CLoveTrainEntity;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Game;

class LoveTrainDiscItemTest {
    private final Game game = Game.shared();

    @Test
    void theDiscSealsLoveTrainAndReleasesItButLeavesOtherStands() {
        game.run("join SaintDisc");
        game.run("as SaintDisc");
        try {
            ServerPlayer p = game.player();
            var stand = JComponentPlatformUtils.getStandComponent(p);
            game.run("hold myjcaddon:love_train_disc");
            game.run("stand set jcraft:d4c");
            game.run("stand summon");
            // Used on plain D4C, the disc passes and the stand stays D4C.
            assertTrue(game.run("use").contains("PASS"));
            assertEquals(JCraft.D4C, stand.getType());
            game.run("stand set d4c_love_train");
            game.run("stand summon");
            // Used on Love Train, the disc clears the stand type and the stand entity and sets
            // SealedLoveTrain on the held disc.
            game.run("use");
            assertNull(stand.getType());
            assertNull(JUtils.getStand(p));
            assertTrue(p.m_21205_().m_41783_().m_128471_("SealedLoveTrain"));
            game.run("stand set jcraft:d4c");
            // While the player has D4C, the sealed disc still passes and keeps its tag.
            assertTrue(game.run("use").contains("PASS"));
            assertEquals(JCraft.D4C, stand.getType());
            assertTrue(p.m_21205_().m_41783_().m_128471_("SealedLoveTrain"));
            // With no stand type, using the disc summons Love Train again and clears the tag.
            stand.setType(null);
            game.run("use");
            assertTrue(JUtils.getStand(p) instanceof D4CLoveTrainEntity);
            assertTrue(!p.m_21205_().m_41783_().m_128471_("SealedLoveTrain"));
        } finally {
            game.run("as Player");
        }
    }
}
