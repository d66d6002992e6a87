/*
 * Wires the addon into Forge. The constructor binds the mod event bus for Architectury, runs the
 * shared WonderOfUAddon.init, then subscribes instance methods on the game-wide Forge bus. Each
 * handler takes the event's player, entity, damage source or server and hands it to the common
 * stand, relic, remain and disguise classes, which hold the actual state. Many handlers cancel the
 * event when a helper returns true, so the normal handling of that click, hit or toss is skipped.
 * Damage passes through a fixed chain in onLivingHurt, and tick work runs once per server tick, at
 * the END phase.
 */
package com.example.myjcaddon.forge;

import com.example.myjcaddon.WonderOfUAddon;
import com.example.myjcaddon.common.ServerWhitelist;
import com.example.myjcaddon.common.command.RemainCommand;
import com.example.myjcaddon.common.command.WonderOfUCommand;
import com.example.myjcaddon.common.relic.RelicHandler;
import com.example.myjcaddon.common.relic.VillagerRelicHandler;
import com.example.myjcaddon.common.saint.RemainHandler;
import com.example.myjcaddon.common.stand.d4c.LoveTrainHandler;
import com.example.myjcaddon.common.stand.d4c.ParallelWorldItemAttack;
import com.example.myjcaddon.common.stand.frosttraveler.DisguiseNetworking;
import com.example.myjcaddon.common.stand.frosttraveler.DisguiseSystem;
import com.example.myjcaddon.common.stand.frosttraveler.MeatMistTracker;
import com.example.myjcaddon.common.stand.stw.UnlimitedVoidHelper;
import com.example.myjcaddon.common.stand.wonderofu.CalamityBugEntity;
import com.example.myjcaddon.common.stand.wonderofu.CalamityStandSwitchHandler;

import dev.architectury.platform.forge.EventBuses;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.item.StandDiscItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("myjcaddon")
public class WonderOfUForge {

    public WonderOfUForge() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The bus is registered under the mod id before WonderOfUAddon.init runs, so the common
        // init code that follows can look it up.
        EventBuses.registerModEventBus("myjcaddon", modEventBus);

        WonderOfUAddon.init();

        MinecraftForge.EVENT_BUS.addListener(this::onServerTick);
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
        // Two listeners take RightClickBlock, this one and onRightClickBlock. Listeners added this
        // way don't receive events that are already cancelled, so an extinguish that cancels the
        // click also skips the disguise check for it.
        MinecraftForge.EVENT_BUS.addListener(this::onAdventureModeExtinguishFire);
        MinecraftForge.EVENT_BUS.addListener(this::onRightClickItem);
        MinecraftForge.EVENT_BUS.addListener(this::onRightClickBlock);
        MinecraftForge.EVENT_BUS.addListener(this::onRightClickEmpty);
        MinecraftForge.EVENT_BUS.addListener(this::onEntityInteract);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingHurt);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDeath);
        MinecraftForge.EVENT_BUS.addListener(this::onServerStarting);
        MinecraftForge.EVENT_BUS.addListener(this::onItemToss);
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerLoggedOut);
    }

    private void onServerStarting(ServerStartingEvent event) {
        // Runs once, as the server starts. What happens next is decided by ServerWhitelist.
        ServerWhitelist.checkAndShutdown(event.getServer());
    }

    private void onAdventureModeExtinguishFire(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only players whose f_8941_ reports GameType.ADVENTURE get this behaviour. Players in
        // every other game mode fall through to normal handling.
        if (player.f_8941_.m_9290_() != GameType.ADVENTURE) return;
        BlockState state = event.getLevel().m_8055_(event.getPos());
        // A matching block is removed with m_7471_ (its second argument is false), level event
        // 1009 is played at the same position, and the click is cancelled.
        if (state.m_60713_(Blocks.f_50083_)) {
            event.getLevel().m_7471_(event.getPos(), false);
            // 1009: fire extinguish sound
            event.getLevel().m_5898_(null, 1009, event.getPos(), 0);
            event.setCanceled(true);
        }
    }

    private void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The disc block is checked first and returns straight away, so a refused disc click can
        // never also trigger the disguise skill.
        if (blockStandDiscInMeltdown(event.getEntity(), event.getHand())) {
            event.setCanceled(true);
            return;
        }
        if (tryTriggerDisguiseSkill(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    private boolean blockStandDiscInMeltdown(Player player, InteractionHand hand) {
        // A null player never blocks. The disc is refused only when UnlimitedVoidHelper asks for
        // it and the stack in the clicking hand is a StandDiscItem. Any other item still goes
        // through.
        if (player == null || player.m_9236_().m_5776_()) return false;
        if (UnlimitedVoidHelper.shouldBlockStandDiscUse(player)) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof StandDiscItem) {
                return true;
            }
        }
        return false;
    }

    private void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (tryTriggerDisguiseSkill(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    private void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        // fired on the client only: the client asks the server for the skill, once a click
        if (event.getLevel().m_5776_() && event.getHand() == InteractionHand.MAIN_HAND) DisguiseNetworking.requestDisguiseSkill();
        if (tryTriggerDisguiseSkill(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    private void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (tryTriggerDisguiseSkill(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * Shared by all four right-click handlers. It returns true only for a non-null ServerPlayer
     * for whom DisguiseSystem.handleRightClick reports that it used the click. The caller then
     * cancels the event.
     */
    private boolean tryTriggerDisguiseSkill(Player player) {
        if (player == null || player.m_9236_().m_5776_()) return false;
        if (!(player instanceof ServerPlayer)) return false;
        return DisguiseSystem.handleRightClick(player);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        WonderOfUCommand.register(event.getDispatcher());
        RemainCommand.register(event.getDispatcher());
    }

    private void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in two phases. Keeping only END runs every helper once per tick, in
        // the order below, after the server's own tick work.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;
        ParallelWorldItemAttack.tickAll(server);
        LoveTrainHandler.tick(server);
        CalamityStandSwitchHandler.checkStandSwitch(server);
        RelicHandler.tick(server);
        VillagerRelicHandler.tick(server);
        RemainHandler.tick(server);
        MeatMistTracker.tick(server);
        DisguiseSystem.tick(server);
        UnlimitedVoidHelper.tick(server);
    }

    private void onLivingHurt(LivingHurtEvent event) {
        // Checks run in this order, and each one that cancels returns at once. First the Love
        // Train can cancel a hit on a stand, then a hit on a player, then the silverfish rule
        // applies. Only a hit that gets through all three reaches the relic and remain damage
        // steps.
        if (event.getEntity() instanceof StandEntity<?, ?> stand) {
            if (LoveTrainHandler.onStandHurt(stand, event.getSource(), event.getAmount())) {
                event.setCanceled(true);
                return;
            }
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            if (LoveTrainHandler.onPlayerHurt(player, event.getSource())) {
                event.setCanceled(true);
                return;
            }
        }
        Entity rawAttacker = event.getSource().m_7639_();
        if (rawAttacker instanceof Silverfish fish) {
            // A silverfish never hurts the owner of the nearest calamity bug
            double minDist = Double.MAX_VALUE;
            LivingEntity nearestOwner = null;
            // Looks for calamity bugs inside the silverfish's bounding box grown by 30 blocks on
            // each side. Bugs with no living owner are skipped. The strict less-than keeps the
            // first bug found when two are tied. Only the owner of the single nearest bug is
            // spared: if that bug belongs to someone else, a hit on another bug's owner still goes
            // through.
            for (CalamityBugEntity bug : fish.m_9236_().m_45976_(CalamityBugEntity.class, fish.m_20191_().m_82400_(30.0))) {
                LivingEntity bugOwner = bug.getOwnerLiving();
                if (bugOwner == null) continue;
                double d = fish.m_20280_(bug);
                if (d < minDist) { minDist = d; nearestOwner = bugOwner; }
            }
            if (nearestOwner != null && event.getEntity() == nearestOwner) {
                event.setCanceled(true);
                return;
            }
        }
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // The relic on-hit hook runs before any damage change and only when the attacker is a
            // living entity.
            RelicHandler.onAttackHit(event.getEntity(), attacker);
        }
        // The two modifiers are chained, with Relic working on Remain's result. For example, 10
        // damage that RemainHandler turns into 8 reaches RelicHandler as 8. A non-living attacker
        // gets only the Remain step.
        float modified = RemainHandler.modifyDamage(event.getEntity(), event.getSource(), event.getAmount());
        if (event.getSource().m_7639_() instanceof LivingEntity atk) {
            modified = RelicHandler.modifyDamage(event.getEntity(), atk, modified);
        }
        // The amount is written back only when the chain changed it.
        if (modified != event.getAmount()) {
            event.setAmount(modified);
        }
    }

    private void onLivingDeath(LivingDeathEvent event) {
        // Disguise cleanup runs for every dying entity, player or not, before the death is passed
        // to RemainHandler.
        DisguiseSystem.removeAll(event.getEntity());
        if (event.getEntity() instanceof ServerPlayer player) {
            RemainHandler.onPlayerDeath(player, event.getSource());
        } else {
            RemainHandler.onMobDeath(event.getEntity(), event.getSource());
        }
        // The kill is credited only when the damage source has a living entity behind it. Deaths
        // from the environment or from non-living sources are not tracked.
        if (event.getSource().m_7639_() instanceof LivingEntity killer) {
            MeatMistTracker.onKill(killer, event.getEntity());
        }
    }

    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // On login, the joining player's f_8924_ is passed to syncAllDisguises.
            DisguiseNetworking.syncAllDisguises(player.f_8924_);
        }
    }

    private void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // On logout, the player's own disguise and their MeatMistTracker entry are cleared, so
            // neither stays in the shared state after they leave.
            DisguiseSystem.removeSelfDisguise(player);
            MeatMistTracker.remove(player);
        }
    }

    private void onItemToss(ItemTossEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Cancelling the toss stops a parallel-world item from being dropped. Other items are
        // thrown as usual.
        if (ParallelWorldItemAttack.isParallelWorldItem(event.getEntity().m_32055_())) {
            event.setCanceled(true);
        }
    }
}
