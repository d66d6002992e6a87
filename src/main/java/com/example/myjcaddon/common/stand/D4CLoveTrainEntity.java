/*
 * Defines the Love Train variant of the D4C stand. It reuses the base stand's light, heavy,
 * barrage, special and utility moves and their states, and binds the ultimate slot to a Love Train
 * Barrier attack. The move set is built once, statically, through MoveSetManager with
 * registerMoves as its callback. Off the client side, using the ultimate while the user is a
 * sneaking player who already has the barrier effect removes the barrier instead of starting a
 * move. Otherwise a performed ultimate calls the barrier's activation handler and skips the
 * parent's perform logic, while every other move class goes to the parent.
 */
package com.example.myjcaddon.common.stand;

import com.example.myjcaddon.common.register.ModEffects;
import com.example.myjcaddon.common.register.ModSoundRegistry;
import com.example.myjcaddon.common.register.StandTypeRegistry;
import com.example.myjcaddon.common.stand.d4c.LoveTrainBarrierAttack;
import com.example.myjcaddon.common.stand.d4c.LoveTrainHandler;

import java.util.Set;

import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSet;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandData;
import net.arna.jcraft.api.stand.StandInfo;
import net.arna.jcraft.api.stand.SummonData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * D4C: Love Train Stand Entity
 * Inherits from D4CBaseEntity and overrides specific behaviors.
 */
public class D4CLoveTrainEntity extends D4CBaseEntity {

    // Static registry for Love Train specific moves
    public static final MoveSet<D4CBaseEntity, State> MOVE_SET = MoveSetManager.create(StandTypeRegistry.D4C_LOVE_TRAIN, D4CLoveTrainEntity::registerMoves, State.class);

    /**
     * Stand metadata: the display name comes from a translation key and the summon sound from the
     * mod's sound registry.
     */
    public static final StandData DATA = StandData.builder()
            .info(StandInfo.of(Component.m_237115_("stand.myjcaddon.d4c_love_train")))
            .summonData(SummonData.of(ModSoundRegistry.D4C_LOVE_TRAIN_SUMMON))
            .build();

    // === Love Train exclusive ultimate: Love Train Barrier ===
    public static final LoveTrainBarrierAttack LOVE_TRAIN_BARRIER = new LoveTrainBarrierAttack(
            1200, 15, 30, 0, 0, 0, 0, 0, 0
    );

    public D4CLoveTrainEntity(EntityType<? extends D4CLoveTrainEntity> type, Level world) {
        // The stand type is always the Love Train registry entry, whatever entity type is passed
        // in.
        super(StandTypeRegistry.D4C_LOVE_TRAIN.get(), type, world);
    }

    /**
     * Registers the specific moves for Love Train.
     */
    private static void registerMoves(final MoveMap<D4CBaseEntity, State> moveMap) {
        // LIGHT, HEAVY and the other moves here are inherited from the base entity. Each
        // registration maps a move class to its starting state, and crouching and followup
        // variants are given as extra states.
        moveMap.register(MoveClass.LIGHT, LIGHT, State.LIGHT)
                .withCrouchingVariant(State.LIGHT_SNEAK)
                .withFollowup(State.LIGHT_FOLLOWUP);
        moveMap.register(MoveClass.HEAVY, HEAVY, State.HEAVY)
                .withCrouchingVariant(State.HEAVY_SNEAK)
                .withFollowup(State.HEAVY_SNEAK_FOLLOWUP);
        moveMap.register(MoveClass.BARRAGE, BARRAGE, State.BARRAGE);
        moveMap.register(MoveClass.SPECIAL1, SPECIAL1, State.SPECIAL1);
        moveMap.register(MoveClass.SPECIAL2, SPECIAL2, State.SPECIAL2).withCrouchingVariant(State.SPECIAL2_SNEAK);
        moveMap.register(MoveClass.SPECIAL3, SPECIAL3, State.SPECIAL3);
        moveMap.register(MoveClass.UTILITY, UTILITY, State.UTILITY);
        // === ULTIMATE: Love Train Barrier ===
        moveMap.register(MoveClass.ULTIMATE, LOVE_TRAIN_BARRIER, State.ULTIMATE);
    }

    @Override
    @NotNull
    public D4CLoveTrainEntity getThis() {
        // Returns the concrete type so the parent's generic APIs can work with this subclass.
        return this;
    }

    @Override
    protected State[] getStateValues() {
        // Supplies the parent with every constant of the State enum.
        return State.values();
    }

    // =====================
    // === Ultimate 拦截 ===
    // =====================
    @Override
    public boolean initMove(MoveClass moveClass) {
        // The barrier check runs only off the client side and only for the ultimate class. Any
        // other case goes straight to the parent's initMove.
        if (moveClass == MoveClass.ULTIMATE && !this.m_9236_().m_5776_()) {
            LivingEntity user = getUser();
            if (user instanceof ServerPlayer player) {
                // 主人处于 Barrier 状态且潜行时使用 ult → 解除护盾
                if (player.m_6144_() && user.m_21023_(ModEffects.LOVE_TRAIN_BARRIER.get())) {
                    // Returning true without calling the parent means this press starts no
                    // ultimate move, so the barrier is only removed and not applied again.
                    LoveTrainHandler.deactivateBarrier(player);
                    return true;
                }
            }
        }
        return super.initMove(moveClass);
    }

    @Override
    public void onPerform(AbstractMove<?, ? super D4CBaseEntity> move,
                          Set<LivingEntity> targets) {
        // Perform effects run only off the client side and only while the stand has a user.
        // Without a user, even the parent's onPerform is skipped.
        if (this.m_9236_().m_5776_()) return;

        LivingEntity user = getUser();
        if (user == null) return;

        MoveClass moveClass = move.getMoveClass();

        // Love Train 激活护盾
        if (moveClass == MoveClass.ULTIMATE) {
            // For the ultimate, barrier activation replaces the parent's handling entirely, so the
            // base onPerform never sees this move.
            LoveTrainBarrierAttack.handleActivation(this, user);
            return;
        }

        super.onPerform(move, targets);
    }
}
