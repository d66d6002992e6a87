// Stand-in for net.minecraft.world.item.Items (Minecraft): vanilla items the mod names, registered as "minecraft:<name>".
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air");
    public static final Item STONE = BuiltInRegistries.get(Registries.f_256913_).register(new ResourceLocation("minecraft", "stone"), new BlockItem(Blocks.STONE, new Item.Properties()));
    /**
     * Plain items rather than BlockItems, so using them places nothing, unlike Minecraft, where
     * each places its block.
     */
    public static final Item f_42799_ = register("oak_sapling");
    public static final Item f_42800_ = register("spruce_sapling");
    public static final Item f_42801_ = register("birch_sapling");
    public static final Item f_41826_ = register("jungle_sapling");
    public static final Item f_41827_ = register("acacia_sapling");
    public static final Item f_41828_ = register("dark_oak_sapling");
    public static final Item f_271375_ = register("cherry_sapling");
    public static final Item f_220175_ = register("mangrove_propagule");
    public static final Item f_41866_ = register("dead_bush");

    private static Item register(String name) {
        return BuiltInRegistries.get(Registries.f_256913_).register(new ResourceLocation("minecraft", name), new Item(new Item.Properties()));
    }
}
