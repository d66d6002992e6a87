// Stand-in for net.minecraft.world.phys.AABB (Minecraft): an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public static AABB m_165882_(Vec3 centre, double dx, double dy, double dz) {
        return new AABB(centre.f_82479_ - dx / 2, centre.f_82480_ - dy / 2, centre.f_82481_ - dz / 2,
                centre.f_82479_ + dx / 2, centre.f_82480_ + dy / 2, centre.f_82481_ + dz / 2);
    }

    public AABB m_82400_(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    @Override public String toString() {
        // Its own two-decimal form, not Minecraft's AABB[...] -> [...] text.
        return String.format("box[%.2f, %.2f, %.2f -> %.2f, %.2f, %.2f]", minX, minY, minZ, maxX, maxY, maxZ);
    }
}
