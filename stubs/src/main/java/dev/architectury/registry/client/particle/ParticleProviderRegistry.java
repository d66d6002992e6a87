// Stand-in for dev.architectury.registry.client.particle.ParticleProviderRegistry (Architectury): providers handed to Forge's RegisterParticleProvidersEvent.
package dev.architectury.registry.client.particle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;

public class ParticleProviderRegistry {
    private static final List<Consumer<RegisterParticleProvidersEvent>> PENDING = new CopyOnWriteArrayList<>();

    /**
     * This stub takes Forge's SpriteParticleRegistration, where Architectury's register takes its
     * own DeferredParticleProvider.
     */
    public static <T extends ParticleOptions> void register(Supplier<? extends ParticleType<T>> type,
                                                            RegisterParticleProvidersEvent.SpriteParticleRegistration<T> provider) {
        PENDING.add(e -> e.registerSpriteSet(type.get(), provider));
    }

    public static void apply(RegisterParticleProvidersEvent event) {
        PENDING.forEach(p -> p.accept(event));
    }
}
