// Stand-in for net.minecraft.world.entity.npc.Villager (Minecraft): a villager whose profession is synced data, a baby while
// its age is below 0 (it grows a tick at a time); profession and Age read from saved data.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob implements VillagerDataHolder {
    private static final EntityDataAccessor<VillagerData> DATA_VILLAGER_DATA = SynchedEntityData.m_135353_(Villager.class, EntityDataSerializers.VILLAGER_DATA);

    private int age;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    @Override public boolean m_6162_() { return age < 0; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (age < 0) age++;
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Age")) age = tag.m_128451_("Age");
        // Only the profession is read from VillagerData here; the real class reads the full data
        // (type, profession, level) and also loads offers and gossip.
        if (tag.m_128441_("VillagerData"))
            m_34375_(m_7141_().m_35565_(VillagerProfession.byId(tag.m_128469_("VillagerData").m_128461_("profession"))));
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_VILLAGER_DATA, new VillagerData(VillagerProfession.NONE, 1));
    }

    @Override public VillagerData m_7141_() { return f_19804_.m_135370_(DATA_VILLAGER_DATA); }

    public void m_34375_(VillagerData data) { f_19804_.m_135381_(DATA_VILLAGER_DATA, data); }
}
