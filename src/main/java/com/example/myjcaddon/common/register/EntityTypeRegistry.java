/*
 * Declares the mod's entity types in one deferred register and pairs each type with an attribute
 * supplier. Every entry wraps its EntityType.Builder chain in a lambda, so no type is constructed
 * when this class loads, only when the register resolves the suppliers. Other code holds the
 * RegistrySupplier fields rather than the types. registerAttributes() names each of the nine
 * fields declared here.
 */
package com.example.myjcaddon.common.register;

import com.example.myjcaddon.common.entity.mimic.MimicEntity;
import com.example.myjcaddon.common.stand.D4CLoveTrainEntity;
import com.example.myjcaddon.common.stand.ExampleStandEntity;
import com.example.myjcaddon.common.stand.FrostTravelerEntity;
import com.example.myjcaddon.common.stand.d4c.FlagEntity;
import com.example.myjcaddon.common.stand.wonderofu.CalamityBugEntity;
import com.example.myjcaddon.common.stand.wonderofu.CalamityProjectileEntity;
import com.example.myjcaddon.common.stand.wonderofu.CarEntity;
import com.example.myjcaddon.common.stand.wonderofu.WonderOfUEntity;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

public class EntityTypeRegistry {
    /**
     * All entries share this register, and its namespace prefixes every id below, so the car
     * becomes myjcaddon:car.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create("myjcaddon", Registries.f_256939_);

    /**
     * Every builder starts from a constructor reference and MobCategory.MISC. The string given to
     * m_20712_ repeats the registry name, and each entry here keeps the two identical.
     */
    public static final RegistrySupplier<EntityType<ExampleStandEntity>> EXAMPLE_STAND =
            ENTITY_TYPES.register("example_stand", () ->
                    EntityType.Builder.<ExampleStandEntity>m_20704_(ExampleStandEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20712_("example_stand"));

    /**
     * Uses the same float pair as the example stand plus m_20702_(12). The love train, frost
     * traveler and mimic also pass 12 to that method, and the flag passes 10.
     */
    public static final RegistrySupplier<EntityType<WonderOfUEntity>> WONDER_OF_U =
            ENTITY_TYPES.register("wonder_of_u", () ->
                    EntityType.Builder.<WonderOfUEntity>m_20704_(WonderOfUEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(12)
                            .m_20712_("wonder_of_u"));

    /**
     * The bug, the projectile and the car are the only types given m_20717_, with 1, 1 and 3
     * respectively.
     */
    public static final RegistrySupplier<EntityType<CalamityBugEntity>> CALAMITY_BUG =
            ENTITY_TYPES.register("calamity_bug", () ->
                    EntityType.Builder.<CalamityBugEntity>m_20704_(CalamityBugEntity::new, MobCategory.MISC)
                            .m_20699_(0.3F, 0.3F)
                            .m_20717_(1)
                            .m_20712_("calamity_bug"));

    public static final RegistrySupplier<EntityType<CalamityProjectileEntity>> CALAMITY_PROJECTILE =
            ENTITY_TYPES.register("calamity_projectile", () ->
                    EntityType.Builder.<CalamityProjectileEntity>m_20704_(CalamityProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(1.0F, 1.0F)
                            .m_20717_(1)
                            .m_20712_("calamity_projectile"));

    public static final RegistrySupplier<EntityType<CarEntity>> CAR =
            ENTITY_TYPES.register("car", () ->
                    EntityType.Builder.<CarEntity>m_20704_(CarEntity::new, MobCategory.MISC)
                            .m_20699_(1.8F, 1.2F)
                            .m_20717_(3)
                            .m_20712_("car"));

    public static final RegistrySupplier<EntityType<D4CLoveTrainEntity>> D4C_LOVE_TRAIN =
            ENTITY_TYPES.register("d4c_love_train", () ->
                    EntityType.Builder.<D4CLoveTrainEntity>m_20704_(D4CLoveTrainEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(12)
                            .m_20712_("d4c_love_train"));

    /**
     * The flag's chain is the only one that includes the no-argument m_20719_.
     */
    public static final RegistrySupplier<EntityType<FlagEntity>> FLAG =
            ENTITY_TYPES.register("flag", () ->
                    EntityType.Builder.<FlagEntity>m_20704_(FlagEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 1.5F)
                            .m_20702_(10)
                            .m_20719_()
                            .m_20712_("flag"));

    public static final RegistrySupplier<EntityType<FrostTravelerEntity>> FROST_TRAVELER =
            ENTITY_TYPES.register("frost_traveler", () ->
                    EntityType.Builder.<FrostTravelerEntity>m_20704_(FrostTravelerEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(12)
                            .m_20712_("frost_traveler"));

    public static final RegistrySupplier<EntityType<MimicEntity>> MIMIC =
            ENTITY_TYPES.register("mimic", () ->
                    EntityType.Builder.<MimicEntity>m_20704_(MimicEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(12)
                            .m_20712_("mimic"));

    /**
     * Each of the nine types above gets one entry: four use their own static createAttributes and
     * five reuse Mob::m_21552_. The suppliers themselves are passed, so resolving them is left to
     * the attribute registry.
     */
    public static void registerAttributes() {
        EntityAttributeRegistry.register(EXAMPLE_STAND, Mob::m_21552_);
        EntityAttributeRegistry.register(WONDER_OF_U, Mob::m_21552_);
        EntityAttributeRegistry.register(CALAMITY_BUG, CalamityBugEntity::createAttributes);
        EntityAttributeRegistry.register(CALAMITY_PROJECTILE, CalamityProjectileEntity::createAttributes);
        EntityAttributeRegistry.register(CAR, CarEntity::createAttributes);
        EntityAttributeRegistry.register(D4C_LOVE_TRAIN, Mob::m_21552_);
        EntityAttributeRegistry.register(FLAG, FlagEntity::createAttributes);
        EntityAttributeRegistry.register(FROST_TRAVELER, Mob::m_21552_);
        // A type added above without a matching line here would have no attribute set registered.
        EntityAttributeRegistry.register(MIMIC, Mob::m_21552_);
    }
}
