// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft): the client's copy of a dimension (client side), holding the entity copies it draws.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, int minY, int height) { super(dimension, true, minY, height); }

    public Iterable<Entity> m_104735_() { return allEntities(); }
}
