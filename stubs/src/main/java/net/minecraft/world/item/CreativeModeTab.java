// Stand-in for net.minecraft.world.item.CreativeModeTab (Minecraft): a titled tab whose items come from its generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        title = b.title; icon = b.icon; generator = b.generator;
    }

    /**
     * Row and column are ignored, unlike Minecraft, which keeps them to place the tab.
     */
    public static Builder m_257815_(Row row, int column) { return new Builder(); }

    public Component getDisplayName() { return title; }

    public ItemStack getIconItem() { return icon == null ? ItemStack.f_41583_ : icon.get(); }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // Builds the list afresh on every call with permissions always granted; Minecraft fills it
        // once when the tab's contents are built.
        if (generator != null) generator.accept(new ItemDisplayParameters(true), items::add);
        return items;
    }

    public enum Row { TOP, BOTTOM }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder m_257941_(Component t) { title = t; return this; }

        public Builder m_257737_(Supplier<ItemStack> i) { icon = i; return this; }

        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
