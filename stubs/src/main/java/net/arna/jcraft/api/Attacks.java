// Stand-in for net.arna.jcraft.api.Attacks (JCraft): stand damage, which ignores the target's hurt invulnerability window.
package net.arna.jcraft.api;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class Attacks {
    private Attacks() {}

    public static void damage(LivingEntity attacker, float amount, DamageSource source, LivingEntity target) {
        if (amount > 0 && attacker != target) trueDamage(amount, source, target);
    }

    public static void trueDamage(float amount, DamageSource source, LivingEntity target) {
        target.f_19802_ = 0;
        target.m_6469_(source, amount);
    }
}
