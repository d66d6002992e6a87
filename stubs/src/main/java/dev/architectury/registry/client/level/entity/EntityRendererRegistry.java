// Stand-in for dev.architectury.registry.client.level.entity.EntityRendererRegistry (Architectury): renderers handed to Forge's RegisterRenderers.
package dev.architectury.registry.client.level.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityRendererRegistry {
    private static final List<Consumer<EntityRenderersEvent.RegisterRenderers>> PENDING = new CopyOnWriteArrayList<>();

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        PENDING.add(e -> e.registerEntityRenderer(type.get(), provider));
    }

    public static void apply(EntityRenderersEvent.RegisterRenderers event) {
        PENDING.forEach(p -> p.accept(event));
    }
}
