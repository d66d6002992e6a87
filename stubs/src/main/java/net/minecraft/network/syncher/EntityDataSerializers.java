// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (Minecraft): the synced value types in use.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.item.ItemStack;

/**
 * Each serializer here only carries a name; Minecraft's read, write and copy values for network
 * sync and are registered with numeric ids.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>("byte");
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>("int");
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>("float");
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>("string");
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>("boolean");
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>("optional_uuid");
    public static final EntityDataSerializer<Optional<Component>> OPTIONAL_COMPONENT = new EntityDataSerializer<>("optional_component");
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>("item_stack");
    public static final EntityDataSerializer<VillagerData> VILLAGER_DATA = new EntityDataSerializer<>("villager_data");

    private EntityDataSerializers() {}
}
