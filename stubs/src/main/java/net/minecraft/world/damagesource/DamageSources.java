// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft): makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class DamageSources {
    private final DamageSource generic = new DamageSource(DamageTypes.GENERIC, null, null);
    private final DamageSource genericKill = new DamageSource(DamageTypes.GENERIC_KILL, null, null);
    private final DamageSource magic = new DamageSource(DamageTypes.f_268515_, null, null);
    private final DamageSource fall = new DamageSource(DamageTypes.FALL, null, null);
    private final DamageSource wither = new DamageSource(DamageTypes.WITHER, null, null);

    private static DamageSource of(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(type, direct, causing);
    }

    public DamageSource m_269264_() { return generic; }

    public DamageSource genericKill() { return genericKill; }

    public DamageSource m_269425_() { return magic; }

    public DamageSource m_268989_() { return fall; }

    public DamageSource wither() { return wither; }

    public DamageSource m_269333_(LivingEntity mob) { return of(DamageTypes.MOB_ATTACK, mob, mob); }

    public DamageSource m_269075_(Player player) { return of(DamageTypes.PLAYER_ATTACK, player, player); }

    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity owner) { return of(DamageTypes.f_268534_, projectile, owner); }

    public DamageSource m_269374_(Entity attacker) { return of(DamageTypes.THORNS, attacker, attacker); }

    /**
     * Picks the player explosion type only when the causing entity is a player; Minecraft picks it
     * whenever both entities are non-null.
     */
    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing) {
        return of(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
