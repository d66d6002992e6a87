// Stand-in for net.minecraft.world.item.Item (Minecraft): an item kind with its properties and use hooks.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    public final int maxStackSize;
    public final Rarity rarity;
    public final boolean fireResistant;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
    }

    @Override public Item asItem() { return this; }

    /**
     * Never starts eating, unlike Minecraft, where edible items begin being used here.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.get(Registries.f_256913_).getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.get(Registries.f_256913_).getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /**
     * Only stack size, rarity and fire resistance, fewer settings than Minecraft's Properties,
     * which also cover durability and food.
     */
    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }

        public Properties m_41497_(Rarity r) { rarity = r; return this; }

        public Properties m_41486_() { fireResistant = true; return this; }
    }
}
