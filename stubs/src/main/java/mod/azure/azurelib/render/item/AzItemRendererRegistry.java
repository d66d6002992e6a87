// Stand-in for mod.azure.azurelib.render.item.AzItemRendererRegistry (AzureLib): one item renderer per item, made on first use.
package mod.azure.azurelib.render.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public class AzItemRendererRegistry {
    private static final Map<Item, Supplier<AzItemRenderer>> FACTORIES = new ConcurrentHashMap<>();
    private static final Map<Item, AzItemRenderer> RENDERERS = new ConcurrentHashMap<>();

    public static void register(Item item, Supplier<AzItemRenderer> factory) {
        FACTORIES.put(item, factory);
    }

    /** The item's renderer, or null when none is registered. */
    public static AzItemRenderer get(Item item) {
        Supplier<AzItemRenderer> factory = FACTORIES.get(item);
        return factory == null ? null : RENDERERS.computeIfAbsent(item, i -> factory.get());
    }
}
