// Stand-in for net.minecraft.client.particle.SingleQuadParticle (Minecraft): a particle drawn as one quad of a given size.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        f_107663_ = 0.1F;
    }

    @Override
    public String toString() { return super.toString() + String.format(" size %.2f", f_107663_); }
}
