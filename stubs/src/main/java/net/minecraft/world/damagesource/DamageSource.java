// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft): a damage type with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity direct;
    @Nullable private final Entity causing;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    @Nullable public Entity m_7639_() { return causing; }

    @Nullable public Entity m_7640_() { return direct; }

    /**
     * Gives the path of the damage type's key, while Minecraft gives the type's own message id,
     * which differs for several types.
     */
    public String m_19385_() { return type.m_135782_().m_135815_(); }

    public boolean m_269533_(TagKey<DamageType> tag) { return DamageTypeTags.contains(tag, type); }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }

    @Override public String toString() {
        return "DamageSource(" + m_19385_() + (causing != null ? " by " + causing.m_19879_() : "") + ")";
    }
}
