// Stand-in for net.minecraft.world.item.ItemStack (Minecraft): an item, a count and an optional CompoundTag.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int getCount() { return m_41619_() ? 0 : count; }

    public void m_41764_(int n) { count = n; }

    public void grow(int n) { count += n; }

    public void m_41774_(int n) { grow(-n); }

    public int getMaxStackSize() { return item == null ? 64 : item.maxStackSize; }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.isEmpty(); }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * Ignores any custom name in the tag, which Minecraft shows instead of the item's translated
     * name.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().getDescriptionId()); }

    /** From {id, Count, tag}, as /summon gives an item entity its Item. */
    public static ItemStack load(CompoundTag t) {
        Item item = BuiltInRegistries.get(Registries.f_256913_).get(new ResourceLocation(t.m_128461_("id")));
        // A missing Count gives one here; Minecraft reads Count as a byte, so a missing one gives
        // zero, an empty stack.
        ItemStack stack = new ItemStack(item, t.m_128441_("Count") ? t.m_128451_("Count") : 1);
        if (t.m_128441_("tag")) stack.tag = t.m_128469_("tag").copy();
        return stack;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() {
        return getCount() + " " + m_41720_() + (tag == null || tag.isEmpty() ? "" : " " + tag);
    }
}
