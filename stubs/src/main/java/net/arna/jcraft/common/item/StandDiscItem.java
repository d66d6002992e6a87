// Stand-in for net.arna.jcraft.common.item.StandDiscItem (JCraft): a disc holding a stand (jcraft:stand_disc). Used empty, it takes in
// its user's stand (tag StandID); used while holding one, it gives that stand to a user who has none.
package net.arna.jcraft.common.item;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StandDiscItem extends Item {
    private static final String KEY = "StandID";

    public StandDiscItem(Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack disc = player.m_21120_(hand);
        CommonStandComponent user = JComponentPlatformUtils.getStandComponent(player);
        CompoundTag tag = disc.m_41784_();
        if (level.m_5776_() || tag.m_128441_(KEY) == (user.getType() != null)) return InteractionResultHolder.m_19098_(disc);
        if (user.getType() != null) {
            tag.m_128359_(KEY, user.getType().getId().toString());
            if (user.getStand() != null) user.getStand().desummon();
            user.setType(null);
        } else {
            user.setType(BuiltInRegistries.get(JRegistries.STAND_TYPE_REGISTRY_KEY).get(new ResourceLocation(tag.m_128461_(KEY))));
            tag.m_128473_(KEY);
        }
        return InteractionResultHolder.m_19090_(disc);
    }
}
