// Stand-in for dev.architectury.platform.forge.EventBuses (Architectury): learns the mod bus and hooks Architectury's client registries to it.
package dev.architectury.platform.forge;

import dev.architectury.registry.client.level.entity.EntityModelLayerRegistry;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.client.particle.ParticleProviderRegistry;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * This stub has no getModEventBus or onRegistered, which Architectury's EventBuses offers for
 * looking up and awaiting a mod's bus.
 */
public class EventBuses {
    private static final Map<String, IEventBus> BUSES = new ConcurrentHashMap<>();

    public static void registerModEventBus(String modId, IEventBus bus) {
        if (BUSES.putIfAbsent(modId, bus) != null) throw new IllegalStateException("Mod bus of " + modId + " already registered");
        bus.addListener(EntityRenderersEvent.RegisterRenderers.class, EntityRendererRegistry::apply);
        bus.addListener(EntityRenderersEvent.RegisterLayerDefinitions.class, EntityModelLayerRegistry::apply);
        bus.addListener(RegisterParticleProvidersEvent.class, ParticleProviderRegistry::apply);
    }
}
