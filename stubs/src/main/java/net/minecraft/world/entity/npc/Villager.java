// Stand-in for net.minecraft.world.entity.npc.Villager (Minecraft): a villager whose profession is synced data.
package net.minecraft.world.entity.npc;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob implements VillagerDataHolder {
    private static final EntityDataAccessor<VillagerData> DATA_VILLAGER_DATA = SynchedEntityData.m_135353_(Villager.class, EntityDataSerializers.VILLAGER_DATA);

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_VILLAGER_DATA, new VillagerData(VillagerProfession.NONE, 1));
    }

    @Override public VillagerData m_7141_() { return f_19804_.m_135370_(DATA_VILLAGER_DATA); }

    public void m_34375_(VillagerData data) { f_19804_.m_135381_(DATA_VILLAGER_DATA, data); }
}
