/*
 * A thin golden streak that falls at a fixed rate with no gravity. It fades in over 2 ticks and
 * fades out over the second half of a fixed 30-tick life. Factory builds one for each spawn and
 * shares one SpriteSet. The requested vx, vy and vz are replaced by a straight downward step of
 * 0.15.
 */
package com.example.myjcaddon.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class GoldLightPillarParticle extends TextureSheetParticle {
    protected final SpriteSet spriteProvider;
    private final float maxAlpha;

    GoldLightPillarParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteProvider) {
        super(world, x, y, z, vx, vy, vz);
        this.spriteProvider = spriteProvider;

        // 设置初始速度使其向下落
        this.f_107216_ = -0.15;
        this.f_107215_ = 0.0;
        this.f_107217_ = 0.0;

        // 设置最大透明度
        this.maxAlpha = 0.75f;
        this.f_107230_ = 0.0f; // 初始透明度，会在生命周期中增加

        this.f_107663_ = 0.03f;
        this.f_107225_ = 30;

        // 金色
        m_107253_(1.0f, 0.85f, 0.3f);

        // 无重力
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        this.m_108339_(spriteProvider);
    }


    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Unlike the other particles here, position moves before alpha is computed, and age
        // advances only at the end of the tick.
        this.f_107213_ += this.f_107216_;
        this.f_107212_ += this.f_107215_;
        this.f_107214_ += this.f_107217_;

        this.m_108339_(spriteProvider);

        // 只在开头快速淡入，结尾快速淡出
        int fadeInTime = 2;  // 淡入时间（tick）
        // Alpha uses the age from before this tick's increment. Fade-out starts once age exceeds
        // 15 (half of 30): age 24 gives 0.75 × (1 − 9/15) = 0.3, and age 30 gives 0.
        if (this.f_107224_ < fadeInTime) {
            // 快速淡入到最大透明度
            this.f_107230_ = maxAlpha * ((float) this.f_107224_ / fadeInTime);
        } else if (this.f_107224_ > this.f_107225_ * 0.5) {
            // 生命周期后半段快速淡出
            this.f_107230_ = Math.max(0.0f, maxAlpha * (1.0f - (float)(this.f_107224_ - this.f_107225_ * 0.5) / (this.f_107225_ * 0.5f)));
        } else {
            // 中间保持最大透明度
            this.f_107230_ = maxAlpha;
        }

        // The post-increment compares the old age, so removal happens on the tick that begins with
        // age already at 30.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 240;
    }

    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteProvider;

        public Factory(SpriteSet spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
            return new GoldLightPillarParticle(world, x, y, z, vx, vy, vz, this.spriteProvider);
        }
    }
}
