// Stand-in for net.minecraft.world.phys.HitResult (Minecraft): where a ray stopped and what it hit.
package net.minecraft.world.phys;

/**
 * Abstract in Minecraft.
 */
public class HitResult {
    private final Vec3 location;
    private final Type type;

    public HitResult(Vec3 location, Type type) {
        this.location = location;
        this.type = type;
    }

    public Type m_6662_() { return type; }

    public Vec3 m_82450_() { return location; }

    public enum Type { MISS, BLOCK, ENTITY }
}
