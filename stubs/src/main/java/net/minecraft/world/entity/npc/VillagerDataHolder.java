// Stand-in for net.minecraft.world.entity.npc.VillagerDataHolder (Minecraft): something with villager data.
package net.minecraft.world.entity.npc;

public interface VillagerDataHolder {
    VillagerData m_7141_();
}
