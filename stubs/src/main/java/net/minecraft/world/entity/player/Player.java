// Stand-in for net.minecraft.world.entity.player.Player (Minecraft): a player with profile, inventory and hands, cooldowns,
// drop (ItemTossEvent), attack, chat/action-bar messages kept in `messages` and printed (without § formatting codes); holds JCraft's input state (JCraft mixes that in).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.arna.jcraft.common.util.IJInputStateManagerHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity implements IJInputStateManagerHolder {
    public final List<String> messages = new ArrayList<>();
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public abstract boolean m_7500_();

    @Override public abstract boolean m_5833_();

    @Override public void m_8119_() {
        if (m_20202_() != null && m_6144_()) m_8127_();
        m_7910_((float) m_21133_(Attributes.f_22279_));
        super.m_8119_();
        cooldowns.tick();
    }

    public GameProfile m_36316_() { return gameProfile; }

    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override public float m_20192_() { return m_6144_() ? 1.27F : 1.62F; }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if ((m_7500_() || m_5833_()) && !source.m_269533_(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        // Damage is not scaled by difficulty here; the real method changes mob damage to players
        // by difficulty (none on peaceful, less on easy, more on hard).
        return super.m_6469_(source, amount);
    }

    public void m_5706_(Entity target) {
        // A flat hit of the attack-damage attribute; the real attack adds attack-strength charge,
        // critical hits, enchantments, sweeping and knockback, and posts Forge's attack event
        // first.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    /** Throws the stack from the eyes along the look; ItemTossEvent may refuse it (then null and nothing spawns). */
    @Nullable public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_() || m_9236_().m_5776_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_(), stack);
        if (includeThrowerName) item.m_32052_(m_20148_());
        item.m_32010_(40);
        Vec3 look = m_20154_();
        item.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        m_9236_().m_7967_(item);
        return item;
    }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public void m_5661_(Component message, boolean actionBar) {
        String text = message.getString();
        messages.add(text);
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + text.replaceAll("\u00a7.", ""));
    }

    @Override public void m_213846_(Component message) { m_5661_(message, false); }
}
