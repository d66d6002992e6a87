/*
 * Lists the thirteen disguises a self-disguise can take and the values DisguiseSystem reads from
 * each. These are melee and projectile damage multipliers, a speed bonus whose sign decides an
 * effect, a ModelKind and a flag. fromEntityType maps entity types to constants. byOrdinal
 * rebuilds a constant from the ordinal that DisguiseNetworking sends, so the order of constants is
 * something server and client must agree on.
 */
package com.example.myjcaddon.common.stand.frosttraveler;

import java.util.Locale;

import net.minecraft.world.entity.EntityType;

public enum DisguiseType {
    ZOMBIE(0, 0, 0, Melee.ARMOR, ModelKind.ZOMBIE, false),
    HUSK(0, 0, 0, Melee.ARMOR, ModelKind.ZOMBIE, false),
    DROWNED(0, 0, 0, Melee.ARMOR, ModelKind.ZOMBIE, false),
    ZOMBIE_VILLAGER(0, 0, 0, Melee.ARMOR, ModelKind.ZOMBIE, false),
    SKELETON(0, 0.3F, 0, Melee.NONE, ModelKind.SKELETON, false),
    STRAY(0, 0.3F, 0, Melee.NONE, ModelKind.SKELETON, false),
    PIGLIN(0, 0.0F, 0.35F, Melee.NONE, ModelKind.PIGLIN, false),
    PIGLIN_BRUTE(0, 0.0F, 0.2F, Melee.ARMOR, ModelKind.PIGLIN, false),
    ZOMBIFIED_PIGLIN(0, 0.0F, 0.2F, Melee.ARMOR, ModelKind.PIGLIN, false),

    /**
     * From here on every constant passes true for isBaby; of these, handleRightClick acts only for
     * ENDERMAN and CREEPER.
     */
    ENDERMAN(0, 0, 0, Melee.NONE, ModelKind.ENDERMAN, true),
    SLIME(0, 0, 0, Melee.NONE, ModelKind.SLIME, true),
    CREEPER(0, 0, 0, Melee.NONE, ModelKind.CREEPER, true),
    GHAST(0, 0, 0, Melee.NONE, ModelKind.GHAST, true);

    public enum Melee {
        /**
         * ARMOR halves melee damage, so 8 becomes 4; NONE leaves it unchanged.
         */
        NONE(1.0F), ARMOR(0.5F);
        public final float meleeTakenMul;
        Melee(float mul) { this.meleeTakenMul = mul; }
    }

    public enum ModelKind { ZOMBIE, SKELETON, PIGLIN, ENDERMAN, SLIME, CREEPER, GHAST }

    private final float meleeTakenMul;
    public final float projectileTakenMul;
    public final float speedBonus;
    public final ModelKind modelKind;
    public final boolean isBaby;

    DisguiseType(float meleeTakenMul, float projectileTakenMul, float speedBonus,
                 Melee melee, ModelKind modelKind, boolean isBaby) {
        // The melee multiplier comes from the Melee argument, not from the first float parameter.
        this.meleeTakenMul = melee.meleeTakenMul;
        this.projectileTakenMul = projectileTakenMul;
        this.speedBonus = speedBonus;
        this.modelKind = modelKind;
        this.isBaby = isBaby;
    }

    public float meleeTakenMul() {
        return meleeTakenMul;
    }

    /**
     * Identity checks against EntityType constants, one for each enum constant; any other type
     * gives null, so callers get no disguise for it.
     */
    public static DisguiseType fromEntityType(EntityType<?> type) {
        if (type == EntityType.f_20501_) return ZOMBIE;
        if (type == EntityType.f_20458_) return HUSK;
        if (type == EntityType.f_20562_) return DROWNED;
        if (type == EntityType.f_20530_) return ZOMBIE_VILLAGER;
        if (type == EntityType.f_20524_) return SKELETON;
        if (type == EntityType.f_20481_) return STRAY;
        if (type == EntityType.f_20511_) return PIGLIN;
        if (type == EntityType.f_20512_) return PIGLIN_BRUTE;
        if (type == EntityType.f_20531_) return ZOMBIFIED_PIGLIN;
        if (type == EntityType.f_20566_) return ENDERMAN;
        if (type == EntityType.f_20526_) return SLIME;
        if (type == EntityType.f_20558_) return CREEPER;
        if (type == EntityType.f_20453_) return GHAST;
        return null;
    }

    public String serializedName() {
        // Locale.ROOT keeps the lowercasing independent of the default locale; ZOMBIE_VILLAGER
        // gives "zombie_villager".
        return name().toLowerCase(Locale.ROOT);
    }

    public static DisguiseType byOrdinal(int ordinal) {
        DisguiseType[] all = values();
        // -1, the value sent for a cleared disguise, and any other out-of-range value give null
        // instead of an exception.
        if (ordinal < 0 || ordinal >= all.length) return null;
        return all[ordinal];
    }
}
