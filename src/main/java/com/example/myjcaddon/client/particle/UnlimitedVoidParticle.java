/*
 * A soft white particle that jitters, expands and fades quickly, living 24 or more ticks. Factory
 * creates one for each spawn and shares one SpriteSet. The constructor keeps the requested step at
 * full strength with random jitter. Each m_5989_ call then advances age, drifts and moves, grows
 * the size to 2.6x and recomputes alpha from the life fraction.
 */
package com.example.myjcaddon.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class UnlimitedVoidParticle extends TextureSheetParticle {
    protected final SpriteSet spriteProvider;
    private final float startSize;
    private final float maxAlpha;

    UnlimitedVoidParticle(ClientLevel world, double x, double y, double z,
                          double vx, double vy, double vz, SpriteSet spriteProvider) {
        super(world, x, y, z, vx, vy, vz);
        this.spriteProvider = spriteProvider;

        // Unlike FrostFogParticle, the requested step is kept at full strength, with independent
        // random jitter added on each axis.
        this.f_107215_ = vx + (this.f_107223_.m_188500_() - 0.5) * 0.06;
        this.f_107216_ = vy + (this.f_107223_.m_188500_() - 0.5) * 0.06;
        this.f_107217_ = vz + (this.f_107223_.m_188500_() - 0.5) * 0.06;

        // 较大尺寸营造空间感
        this.startSize = 0.7f + this.f_107223_.m_188501_() * 1.1f;
        this.f_107663_ = startSize;

        // 稍短生命周期，快速消散
        this.f_107225_ = 24 + this.f_107223_.m_188503_(16);

        // 半透明
        this.maxAlpha = 0.85f;
        m_107253_(1.0f, 1.0f, 1.0f);

        // 初始透明，无重力
        this.f_107230_ = 0.0f;
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        this.m_108339_(spriteProvider);
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_; f_107210_ = f_107213_; f_107211_ = f_107214_;
        f_107224_++;

        // Once age reaches f_107225_ the particle is removed, and the early return skips the
        // drift, size and alpha updates.
        if (f_107224_ >= f_107225_) { m_107274_(); return; }

        // 轻微随机漂移
        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.01;
        this.f_107216_ += (this.f_107223_.m_188500_() - 0.5) * 0.008;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.01;

        this.f_107212_ += this.f_107215_;
        this.f_107213_ += this.f_107216_;
        this.f_107214_ += this.f_107217_;

        float lifeRatio = (float) f_107224_ / f_107225_;
        // Size grows linearly with lifeRatio up to 2.6x startSize; at lifeRatio 0.5 it is 1.8x.
        f_107663_ = startSize * (1.0f + lifeRatio * 1.6f);

        // 快速淡入，缓慢消散
        int fadeInTime = 4;
        // Alpha ramps to 0.85 over 4 ticks, holds until 55% of life, then drops linearly to 0 over
        // the last 45%. With f_107225_ = 30: age 2 gives 0.425, and age 24 (ratio 0.8) gives 0.85
        // × (1 − 0.25/0.45) ≈ 0.378.
        if (f_107224_ < fadeInTime) {
            f_107230_ = maxAlpha * ((float) f_107224_ / fadeInTime);
        } else if (lifeRatio > 0.55f) {
            f_107230_ = Math.max(0.0f, maxAlpha * (1.0f - (lifeRatio - 0.55f) / 0.45f));
        } else {
            f_107230_ = maxAlpha;
        }

        this.m_108339_(spriteProvider);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) { return 240; }

    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteProvider;

        public Factory(SpriteSet spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            return new UnlimitedVoidParticle(world, x, y, z, vx, vy, vz, this.spriteProvider);
        }
    }
}
