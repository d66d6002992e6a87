// Stand-in for net.minecraft.client.particle.SpriteSet (Minecraft): a particle type's sprites, picked by age.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

@FunctionalInterface
public interface SpriteSet {
    TextureAtlasSprite m_5819_(int age, int lifetime);
}
