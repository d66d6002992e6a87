// Stand-in for net.minecraft.world.entity.npc.VillagerProfession (Minecraft): a villager's job, by name.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    public static final VillagerProfession NONE = new VillagerProfession("none");
    public static final VillagerProfession FARMER = new VillagerProfession("farmer");
    public static final VillagerProfession f_35596_ = new VillagerProfession("nitwit");

    @Override public String toString() { return name; }
}
