// Stand-in for net.arna.jcraft.JCraft (JCraft): summoning, stun, dimension hops to the AU level and back, and JCraft's own
// entries (the D4C stand, the stand disc) and event listeners (counters, hop returns).
package net.arna.jcraft;

import java.util.ArrayList;
import java.util.List;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JDimensionRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.entity.stand.D4CEntity;
import net.arna.jcraft.common.item.StandDiscItem;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public final class JCraft {
    public static final EntityType<D4CEntity> D4C_ENTITY =
            EntityType.Builder.<D4CEntity>m_20704_(D4CEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("d4c");
    public static final StandType D4C = StandType.of(id("d4c"), () -> D4C_ENTITY);

    /** The AU level, found among the server's levels by JDimensionRegistry.AU_DIMENSION_KEY. */
    public static ServerLevel auWorld;

    private record Hop(LivingEntity entity, ServerLevel home, int heightOffset, int returnTick) {}

    private static final List<Hop> HOPS = new ArrayList<>();
    private static boolean initialized;

    private JCraft() {}

    public static ResourceLocation id(String path) { return new ResourceLocation("jcraft", path); }

    /** Registers JCraft's entries and listeners once. */
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        BuiltInRegistries.get(Registries.f_256939_).register(D4C.getId(), D4C_ENTITY);
        BuiltInRegistries.get(JRegistries.STAND_TYPE_REGISTRY_KEY).register(D4C.getId(), D4C);
        EntityAttributeRegistry.register(() -> D4C_ENTITY, Mob::m_21552_);
        BuiltInRegistries.get(Registries.f_256913_).register(id("stand_disc"), new StandDiscItem(new Item.Properties()));
        MinecraftForge.EVENT_BUS.addListener(LivingHurtEvent.class, JCraft::onHurt);
        MinecraftForge.EVENT_BUS.addListener(TickEvent.ServerTickEvent.class, JCraft::onServerTick);
    }

    /** Spawns the user's stand of their stand type beside them (replacing another summoned stand); null without a type. */
    public static StandEntity<?, ?> summon(LivingEntity user) {
        if (user.m_9236_().m_5776_()) return null;
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(user);
        StandType type = component.getType();
        if (type == null) return null;
        StandEntity<?, ?> old = component.getStand();
        if (old != null && !old.m_213877_()) {
            if (old.getStandType() == type) return old;
            old.desummon();
        }
        StandEntity<?, ?> stand = type.createEntity(user.m_9236_());
        stand.setUser(user);
        stand.setSkin(component.getSkin());
        stand.m_7678_(user.m_20185_() + 0.6, user.m_20186_(), user.m_20189_(), user.m_146908_(), user.m_146909_());
        user.m_9236_().m_7967_(stand);
        component.setStand(stand);
        return stand;
    }

    /** Stuns: the dazed status for the duration. */
    public static void stun(LivingEntity target, int duration, int amplifier) {
        if (duration > 0) target.m_7292_(new MobEffectInstance(JStatusRegistry.DAZED.get(), duration, amplifier));
    }

    /** Sends the entity (and its stand) to the AU level, lowered by the offset, and back after the duration. */
    public static void dimensionHop(LivingEntity entity, int heightOffset, int duration) {
        if (auWorld == null || !(entity.m_9236_() instanceof ServerLevel home) || home == auWorld) return;
        HOPS.add(new Hop(entity, home, heightOffset, home.m_7654_().m_129921_() + duration));
        travel(entity, auWorld, -heightOffset);
    }

    private static void travel(LivingEntity entity, ServerLevel to, int dy) {
        StandEntity<?, ?> stand = JUtils.getStand(entity);
        to.m_7967_(entity);
        entity.m_6034_(entity.m_20185_(), entity.m_20186_() + dy, entity.m_20189_());
        if (stand != null) {
            to.m_7967_(stand);
            stand.m_6034_(stand.m_20185_(), stand.m_20186_() + dy, stand.m_20189_());
        }
    }

    private static void onHurt(LivingHurtEvent event) {
        LivingEntity hurt = event.getEntity();
        if (hurt.m_9236_().m_5776_()) return;
        StandEntity<?, ?> stand = hurt instanceof StandEntity<?, ?> s ? s : JUtils.getStand(hurt);
        if (stand != null && stand.counterHit(event.getSource())) event.setCanceled(true);
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (auWorld == null)
            for (ServerLevel level : server.m_129785_()) if (level.m_46472_().equals(JDimensionRegistry.AU_DIMENSION_KEY)) auWorld = level;
        int now = server.m_129921_();
        for (Hop hop : List.copyOf(HOPS)) {
            if (hop.returnTick > now) continue;
            HOPS.remove(hop);
            if (!hop.entity.m_213877_() && hop.entity.m_9236_() == auWorld) travel(hop.entity, hop.home, hop.heightOffset);
        }
    }
}
