// Stand-in for dev.architectury.registry.registries.DeferredRegister (Architectury): fills a BuiltInRegistries registry on register().
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<? extends Registry<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<? extends Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<? extends Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(new ResourceLocation(modId, name), factory);
        entries.add(entry);
        if (registered) fill(entry);
        return entry;
    }

    /** Creates each entry once, in order, and registers it under modid:name. */
    public void register() {
        // A second call returns quietly in this stub, unlike Architectury, which throws an
        // IllegalStateException when a deferred register is registered twice.
        if (registered) return;
        registered = true;
        entries.forEach(this::fill);
    }

    private <R extends T> void fill(RegistrySupplier<R> entry) {
        R value = entry.factory.get();
        BuiltInRegistries.get(key).register(entry.id, value);
        entry.value = value;
    }
}
