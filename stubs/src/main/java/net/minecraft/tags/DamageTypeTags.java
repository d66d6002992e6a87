// Stand-in for net.minecraft.tags.DamageTypeTags (Minecraft): damage type tags and which vanilla types each holds.
package net.minecraft.tags;

import static net.minecraft.world.damagesource.DamageTypes.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /**
     * Tag contents are fixed here to the few listed types, whereas Minecraft loads damage type
     * tags from data packs.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> CONTENTS = new HashMap<>();
    public static final TagKey<DamageType> f_268549_ = tag("is_fall", FALL);
    public static final TagKey<DamageType> f_268524_ = tag("is_projectile", ARROW, f_268534_);
    public static final TagKey<DamageType> IS_EXPLOSION = tag("is_explosion", EXPLOSION, PLAYER_EXPLOSION);
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = tag("bypasses_invulnerability", GENERIC_KILL);

    private DamageTypeTags() {}

    @SafeVarargs
    private static TagKey<DamageType> tag(String name, ResourceKey<DamageType>... types) {
        TagKey<DamageType> key = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
        CONTENTS.put(key, Set.of(types));
        return key;
    }

    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return CONTENTS.getOrDefault(tag, Set.of()).contains(type);
    }
}
