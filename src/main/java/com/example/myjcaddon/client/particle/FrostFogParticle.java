/*
 * A large white fog particle that drifts slowly, swells and fades out over a lifetime of 45 or
 * more ticks. Factory creates one for each spawn request and shares one SpriteSet among them. The
 * constructor damps the requested step and rolls size and lifetime. Each m_5989_ call then
 * advances age, jitters and applies the step, grows the size and recomputes alpha from age.
 */
package com.example.myjcaddon.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class FrostFogParticle extends TextureSheetParticle {
    protected final SpriteSet spriteProvider;
    /**
     * The size is rolled once at construction, and the growth in m_5989_ scales from it, so it
     * must not change.
     */
    private final float startSize;

    FrostFogParticle(ClientLevel world, double x, double y, double z,
                     double vx, double vy, double vz, SpriteSet spriteProvider) {
        super(world, x, y, z, vx, vy, vz);
        this.spriteProvider = spriteProvider;

        // 缓慢悬浮，几乎不移动，只有轻微漂浮感
        this.f_107215_ = vx * 0.15 + (this.f_107223_.m_188500_() - 0.5) * 0.04;
        // Only 15% of the requested step is kept, plus a small random offset; y also gets a
        // constant +0.03 so the fog rises.
        this.f_107216_ = vy * 0.15 + (this.f_107223_.m_188500_() - 0.5) * 0.04 + 0.03;
        this.f_107217_ = vz * 0.15 + (this.f_107223_.m_188500_() - 0.5) * 0.04;

        // 较大尺寸弥漫
        this.startSize = 2.6f + this.f_107223_.m_188501_() * 2.4f;
        this.f_107663_ = startSize;

        // 较长生命周期
        this.f_107225_ = 45 + this.f_107223_.m_188503_(25);

        // 白色雾气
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

        // Once age reaches f_107225_ the particle is removed and the method returns, so the final
        // tick runs no movement or alpha update.
        if (f_107224_ >= f_107225_) { m_107274_(); return; }

        // 很轻微的随机飘动
        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.004;
        this.f_107216_ += (this.f_107223_.m_188500_() - 0.5) * 0.003;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.004;

        this.f_107212_ += this.f_107215_;
        this.f_107213_ += this.f_107216_;
        this.f_107214_ += this.f_107217_;

        // 缓慢向外扩散
        float t = (float) f_107224_ / f_107225_;
        // Size grows linearly with the life fraction t, up to 3.2x startSize at the end; at t =
        // 0.5 it is 2.1x.
        f_107663_ = startSize * (1.0f + t * 2.2f);

        // 透明度：先快速淡入，再缓慢消散
        int fadeInTime = 14;
        // Alpha ramps from 0 to 0.38 over 14 ticks, holds, then falls to 0 over the last 40% of
        // life. With f_107225_ = 60: age 7 gives 0.19, age 30 gives 0.38, and age 48 (t = 0.8)
        // gives 0.19.
        if (f_107224_ < fadeInTime) {
            f_107230_ = 0.38f * ((float) f_107224_ / fadeInTime);
        } else if (t > 0.6f) {
            f_107230_ = Math.max(0.0f, 0.38f * (1.0f - (t - 0.6f) / 0.4f));
        } else {
            f_107230_ = 0.38f;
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
            return new FrostFogParticle(world, x, y, z, vx, vy, vz, this.spriteProvider);
        }
    }
}
