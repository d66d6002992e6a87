// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft): vanilla blocks the mod names, registered as "minecraft:<name>".
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block f_50083_ = register("fire");
    public static final Block f_50505_ = register("black_concrete");

    private static Block register(String name) {
        // Every block gets default properties here; Minecraft gives stone, fire and others their
        // own.
        return BuiltInRegistries.get(Registries.f_256747_).register(new ResourceLocation("minecraft", name), new Block(BlockBehaviour.Properties.of()));
    }
}
