// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft): one Registry per registry key, made on first use.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();

    private BuiltInRegistries() {}

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>());
    }
}
