// Stand-in for net.minecraft.world.entity.npc.VillagerData (Minecraft): a villager's profession and level (immutable).
package net.minecraft.world.entity.npc;

/**
 * Keeps profession and level only; Minecraft's class also keeps a villager type.
 */
public final class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = level;
    }

    public VillagerProfession m_35571_() { return profession; }

    public int m_35576_() { return level; }

    public VillagerData m_35565_(VillagerProfession profession) { return new VillagerData(profession, level); }

    @Override public String toString() { return profession + " level " + level; }
}
