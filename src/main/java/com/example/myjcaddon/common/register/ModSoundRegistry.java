/*
 * Registers the addon's sound events through an Architectury deferred register under the
 * "myjcaddon" namespace. Each entry passes the same path string twice: once as the registry name
 * and once to WonderOfUAddon.id to build the event's own location. Changing only one of the two
 * makes the registered name and the event's location disagree. The entries fall into two groups
 * separated by blank lines: the Wonder of U sounds with the pipe landing, then the D4C sounds with
 * the domain expansion sound.
 */
package com.example.myjcaddon.common.register;

import com.example.myjcaddon.WonderOfUAddon;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;

public class ModSoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create("myjcaddon", Registries.f_256840_);

    /**
     * The event is built inside the supplier, so nothing is created until the register is
     * processed; callers must use get() only after that.
     */
    public static final RegistrySupplier<SoundEvent> WONDER_OF_U_SUMMON =
            SOUNDS.register("wonder_of_u_summon", () -> SoundEvent.m_262824_(WonderOfUAddon.id("wonder_of_u_summon")));
    public static final RegistrySupplier<SoundEvent> WONDER_OF_U_SPECIAL1 =
            SOUNDS.register("wonder_of_u_special1", () -> SoundEvent.m_262824_(WonderOfUAddon.id("wonder_of_u_special1")));
    public static final RegistrySupplier<SoundEvent> WONDER_OF_U_ULTIMATE =
            SOUNDS.register("wonder_of_u_ultimate", () -> SoundEvent.m_262824_(WonderOfUAddon.id("wonder_of_u_ultimate")));
    public static final RegistrySupplier<SoundEvent> WONDER_OF_U_COUNTER_MISS =
            SOUNDS.register("wonder_of_u_counter_miss", () -> SoundEvent.m_262824_(WonderOfUAddon.id("wonder_of_u_counter_miss")));
    public static final RegistrySupplier<SoundEvent> WONDER_OF_U_BUG_THROW =
            SOUNDS.register("wonder_of_u_bug_throw", () -> SoundEvent.m_262824_(WonderOfUAddon.id("wonder_of_u_bug_throw")));
    public static final RegistrySupplier<SoundEvent> STEEL_PIPE_LAND =
            SOUNDS.register("steel_pipe_land", () -> SoundEvent.m_262824_(WonderOfUAddon.id("steel_pipe_land")));



    /**
     * The D4C group starts here: summon, ultimate, love-train summon, barrier on and off, and flag
     * sounds.
     */
    public static final RegistrySupplier<SoundEvent> D4C_SUMMON =
            SOUNDS.register("d4c_summon", () -> SoundEvent.m_262824_(WonderOfUAddon.id("d4c_summon")));
    public static final RegistrySupplier<SoundEvent> D4C_ULTIMATE =
            SOUNDS.register("d4c_ultimate", () -> SoundEvent.m_262824_(WonderOfUAddon.id("d4c_ultimate")));
    public static final RegistrySupplier<SoundEvent> D4C_LOVE_TRAIN_SUMMON =
            SOUNDS.register("d4c_love_train_summon", () -> SoundEvent.m_262824_(WonderOfUAddon.id("d4c_love_train_summon")));
    public static final RegistrySupplier<SoundEvent> D4C_BARRIER =
            SOUNDS.register("d4c_barrier", () -> SoundEvent.m_262824_(WonderOfUAddon.id("d4c_barrier")));
    public static final RegistrySupplier<SoundEvent> D4C_BARRIER_DEACTIVATE =
            SOUNDS.register("d4c_barrier_deactivate", () -> SoundEvent.m_262824_(WonderOfUAddon.id("d4c_barrier_deactivate")));
    public static final RegistrySupplier<SoundEvent> D4C_FLAG =
            SOUNDS.register("d4c_flag", () -> SoundEvent.m_262824_(WonderOfUAddon.id("d4c_flag")));
    /**
     * Grouped after the D4C sounds, though its name ties it to no single stand.
     */
    public static final RegistrySupplier<SoundEvent> DOMAIN_EXPANSION =
            SOUNDS.register("domain_expansion", () -> SoundEvent.m_262824_(WonderOfUAddon.id("domain_expansion")));
}
