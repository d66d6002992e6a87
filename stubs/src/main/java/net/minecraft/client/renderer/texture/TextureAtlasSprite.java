// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (Minecraft): a named sprite, no pixels.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {
    @Override
    public String toString() { return name.toString(); }
}
