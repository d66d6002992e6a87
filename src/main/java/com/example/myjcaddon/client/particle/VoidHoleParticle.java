/*
 * A large, pale blue-white particle that stays where it spawned and keeps one sprite. Its size
 * pulses and its alpha rises, holds and fades over 40 or more ticks. Factory creates one for each
 * spawn and shares one SpriteSet, and m_5989_ updates only age, size and alpha.
 */
package com.example.myjcaddon.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class VoidHoleParticle extends TextureSheetParticle {
    protected final SpriteSet spriteProvider;
    private final float startSize;
    private final float maxAlpha;

    VoidHoleParticle(ClientLevel world, double x, double y, double z,
                     double vx, double vy, double vz, SpriteSet spriteProvider) {
        super(world, x, y, z, vx, vy, vz);
        this.spriteProvider = spriteProvider;

        // The requested step is stored unchanged, but m_5989_ never adds it to the position, so
        // the particle stays put.
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        // 大尺寸，保持空间存在感
        this.startSize = 3.2f + this.f_107223_.m_188501_() * 1.2f;
        this.f_107663_ = startSize;

        // 生命周期较长，像半透明屏障
        this.f_107225_ = 40 + this.f_107223_.m_188503_(20);

        // 淡蓝白色半透明
        this.maxAlpha = 0.9f;
        m_107253_(0.9f, 0.9f, 1.0f);

        // 初始透明，无重力
        this.f_107230_ = 0.0f;
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        // One fixed sprite is picked from the set with m_5819_(0, 1) instead of m_108339_, and
        // m_5989_ never changes it.
        this.m_108337_(spriteProvider.m_5819_(0, 1));
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_; f_107210_ = f_107213_; f_107211_ = f_107214_;
        f_107224_++;

        if (f_107224_ >= f_107225_) { m_107274_(); return; }

        // 几乎完全静止，只有极轻微的脉冲尺寸变化
        float sizePulse = (float) Math.sin(f_107224_ * 0.15f) * 0.12f;
        f_107663_ = startSize * (1.0f + sizePulse);

        float lifeRatio = (float) f_107224_ / f_107225_;
        int fadeInTime = 8;

        // Alpha ramps to 0.9 over 8 ticks, holds until 60% of life, then falls linearly to 0. With
        // f_107225_ = 50: age 4 gives 0.45, and age 40 (ratio 0.8) gives 0.9 × (1 − 0.2/0.4) =
        // 0.45.
        if (f_107224_ < fadeInTime) {
            f_107230_ = maxAlpha * ((float) f_107224_ / fadeInTime);
        } else if (lifeRatio > 0.6f) {
            f_107230_ = Math.max(0.0f, maxAlpha * (1.0f - (lifeRatio - 0.6f) / 0.4f));
        } else {
            f_107230_ = maxAlpha;
        }

        // VoidHole 不使用动画帧，保持初始 sprite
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
            return new VoidHoleParticle(world, x, y, z, vx, vy, vz, this.spriteProvider);
        }
    }
}
