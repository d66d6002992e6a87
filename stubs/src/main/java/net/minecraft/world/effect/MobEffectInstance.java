// Stand-in for net.minecraft.world.effect.MobEffectInstance (Minecraft): an effect with duration (-1 = infinite) and amplifier on one entity.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffect m_19544_() { return effect; }

    public int m_19557_() { return duration; }

    public int m_19564_() { return amplifier; }

    public boolean m_19571_() { return ambient; }

    public boolean m_19572_() { return visible; }

    public boolean m_19575_() { return showIcon; }

    /** Takes a stronger or longer instance of the same effect; true when something changed. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean stronger = other.amplifier > amplifier;
        if (!stronger && !(other.amplifier == amplifier && (duration != -1 && (other.duration == -1 || other.duration > duration))))
            return false;
        amplifier = other.amplifier;
        duration = other.duration;
        ambient = other.ambient;
        visible = other.visible;
        showIcon = other.showIcon;
        return true;
    }

    /** One game tick on its holder: applies the effect when due, counts down; false once expired. */
    public boolean tick(LivingEntity entity) {
        if (duration == 0) return false;
        if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
        if (duration > 0) duration--;
        return duration != 0;
    }

    @Override public String toString() { return effect + " x" + (amplifier + 1) + ", " + (duration < 0 ? "infinite" : duration + " ticks"); }
}
