// Stand-in for net.arna.jcraft.api.JRegistries (JCraft): the keys of JCraft's stand type and move type registries.
package net.arna.jcraft.api;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class JRegistries {
    public static final ResourceKey<Registry<StandType>> STAND_TYPE_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("jcraft", "stand_type"));
    public static final ResourceKey<Registry<MoveType<?>>> MOVE_TYPE_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("jcraft", "move_type"));

    // JCraft's own entries join the registries as soon as anyone looks at them.
    static { JCraft.init(); }

    private JRegistries() {}
}
