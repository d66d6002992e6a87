// Stand-in for net.minecraft.client.particle.TextureSheetParticle (Minecraft): a quad particle showing a sprite from its sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void m_108337_(TextureAtlasSprite sprite) { this.sprite = sprite; }

    public void m_108339_(SpriteSet sprites) { m_108337_(sprites.m_5819_(f_107224_, f_107225_)); }

    @Override
    public String toString() { return super.toString() + " sprite " + sprite; }
}
