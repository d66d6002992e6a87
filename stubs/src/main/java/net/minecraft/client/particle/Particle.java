// Stand-in for net.minecraft.client.particle.Particle (Minecraft): position, motion, age and lifetime; the base tick falls, drifts and expires.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107230_ = 1.0F;
    protected float rCol = 1, gCol = 1, bCol = 1;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        f_107209_ = f_107212_ = x;
        f_107210_ = f_107213_ = y;
        f_107211_ = f_107214_ = z;
        // The lifetime here is 20 to 39 ticks; Minecraft picks it with a different random formula.
        f_107225_ = 20 + f_107223_.m_188503_(20);
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // Motion is kept exactly as given; Minecraft's constructor adds random spread to it.
        f_107215_ = xd;
        f_107216_ = yd;
        f_107217_ = zd;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        // Moves with no block collision, unlike Minecraft's particle movement.
        f_107212_ += f_107215_;
        f_107213_ += f_107216_;
        f_107214_ += f_107217_;
        f_107215_ *= 0.98;
        f_107216_ *= 0.98;
        f_107217_ *= 0.98;
    }

    public abstract ParticleRenderType m_7556_();

    /** No light engine on this client: full brightness (sky 15, block 15). */
    protected int m_6355_(float partialTick) { return 15 << 20 | 15 << 4; }

    public void m_107253_(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public void m_107274_() { removed = true; }

    public boolean isAlive() { return !removed; }

    @Override
    public String toString() {
        return String.format("%s at %.2f,%.2f,%.2f age %d/%d alpha %.2f colour %.2f,%.2f,%.2f light %d %s", getClass().getSimpleName(),
                f_107212_, f_107213_, f_107214_, f_107224_, f_107225_, f_107230_, rCol, gCol, bCol, m_6355_(0), m_7556_().name());
    }
}
