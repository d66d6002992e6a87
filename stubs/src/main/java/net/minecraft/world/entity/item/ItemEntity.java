// Stand-in for net.minecraft.world.entity.item.ItemEntity (Minecraft): a dropped item stack (synced), picked up by a touching player
// once its pickup delay is over, despawning after 6000 ticks.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final int LIFETIME = 6000;
    private int age;
    private int pickupDelay;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_32045_(stack);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_); }

    public ItemStack m_32055_() { return f_19804_.m_135370_(DATA_ITEM); }

    public void m_32045_(ItemStack stack) { f_19804_.m_135381_(DATA_ITEM, stack); }

    public void m_32052_(@Nullable UUID thrower) { this.thrower = thrower; }

    public void m_32010_(int ticks) { pickupDelay = ticks; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        // Any live player within one block of the box takes the stack straight into its inventory
        // here; the real class picks up on player touch, fires Forge's pickup event and merges
        // nearby drops.
        if (pickupDelay > 0) pickupDelay--;
        else for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(1.0)))
            if (p.m_6084_() && !m_32055_().m_41619_()) p.m_36356_(m_32055_());
        if (m_32055_().m_41619_() || ++age >= LIFETIME) m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        if (tag.m_128441_("Item")) m_32045_(ItemStack.load(tag.m_128469_("Item")));
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
    }
}
