// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft): a player's 36 item slots (hotbar 0-8), armor and off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    /** Merges into matching stacks, then the first empty slot; the given stack is used up by what went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack s : f_35974_) {
            if (s.m_41619_() || !ItemStack.isSameItemSameTags(s, stack) || s.getCount() >= s.getMaxStackSize()) continue;
            int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
            s.grow(moved);
            stack.m_41774_(moved);
            if (stack.m_41619_()) return true;
        }
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        }
        return false;
    }
}
