// Stand-in for net.minecraft.world.entity.npc.VillagerProfession (Minecraft): a villager's job, by name.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    public static final VillagerProfession NONE = new VillagerProfession("none");
    public static final VillagerProfession FARMER = new VillagerProfession("farmer");
    public static final VillagerProfession f_35596_ = new VillagerProfession("nitwit");

    /** The profession named by an id ("minecraft:nitwit" or "nitwit"). */
    public static VillagerProfession byId(String id) {
        String name = id.substring(id.indexOf(':') + 1);
        for (VillagerProfession p : new VillagerProfession[] {NONE, FARMER, f_35596_}) if (p.name.equals(name)) return p;
        return new VillagerProfession(name);
    }

    @Override public String toString() { return name; }
}
