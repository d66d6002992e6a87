// Stand-in for net.arna.jcraft.api.registry.JDimensionRegistry (JCraft): the key of the AU (alternate universe) dimension.
package net.arna.jcraft.api.registry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class JDimensionRegistry {
    public static final ResourceKey<Level> AU_DIMENSION_KEY =
            ResourceKey.m_135785_(ResourceKey.<Level>m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("jcraft", "au"));

    private JDimensionRegistry() {}
}
