// Stand-in for net.minecraft.world.level.Explosion (Minecraft): hurts and pushes entities within twice its radius.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 centre;
    private final float radius;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.centre = new Vec3(x, y, z);
        this.radius = radius;
    }

    /** Entities other than the source, closer than 2 * radius, take more damage and push the closer they are. */
    public void explode() {
        double reach = radius * 2.0;
        AABB box = AABB.m_165882_(centre, reach * 2, reach * 2, reach * 2);
        for (Entity e : level.m_6443_(Entity.class, box, e -> e != source)) {
            Vec3 away = e.m_20182_().m_82546_(centre);
            double dist = away.m_82553_();
            if (dist > reach) continue;
            double impact = 1.0 - dist / reach;
            e.m_6469_(level.m_269111_().m_269036_(source, source), (float) (impact * radius * 4.0 + 1.0));
            Vec3 push = away.m_82541_().m_82490_(impact);
            e.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
        }
    }
}
