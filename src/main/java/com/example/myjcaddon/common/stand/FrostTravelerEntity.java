/*
 * Runs a JCraft stand whose light attack builds meat-mist stacks and whose three specials spend
 * the user's mist. registerMoves binds each move to the state of the same name. initMove gates
 * moves as they start, and onPerform applies each move's effect on the server to the set of
 * entities it hit. Mist is checked at start but taken only in onPerform, once the effect can
 * apply. A disguise special that finds no usable target therefore keeps the mist, while the seal
 * spends it even on an empty hit.
 */
package com.example.myjcaddon.common.stand;

import com.example.myjcaddon.common.register.ModParticleTypes;
import com.example.myjcaddon.common.register.StandTypeRegistry;
import com.example.myjcaddon.common.stand.frosttraveler.DisguiseNetworking;
import com.example.myjcaddon.common.stand.frosttraveler.DisguiseSystem;
import com.example.myjcaddon.common.stand.frosttraveler.DisguiseType;
import com.example.myjcaddon.common.stand.frosttraveler.MeatMistEffect;
import com.example.myjcaddon.common.stand.frosttraveler.MeatMistTracker;

import java.util.Set;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;

import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSet;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.api.stand.StandData;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandInfo;
import net.arna.jcraft.common.attack.moves.shared.SimpleAttack;
import net.arna.jcraft.common.util.StandAnimationState;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Frost Traveler: the stand that starts the Frost Traveler parts.
 * <ul>
 *   <li>LIGHT (mist strike): each mob hit gains a meat-mist stack ({@link MeatMistEffect#addStacks}).</li>
 *   <li>SPECIAL1 (self-disguise): the user takes the look of the mob hit
 *       ({@link DisguiseSystem#applySelfDisguise} with {@link DisguiseType#fromEntityType}).</li>
 *   <li>SPECIAL2 (mimic): the user is disguised as the target hit ({@link DisguiseSystem#applyDisguise}).</li>
 *   <li>SPECIAL3 (mist seal): the seal pose ({@link DisguiseNetworking#broadcastMistSeal}) in a {@code frost_fog} cloud.</li>
 * </ul>
 * The three specials spend {@link #MIST_COST} meat mist: they do not start without it
 * ({@link MeatMistTracker#hasMist}) and take it when their part runs ({@link MeatMistTracker#consumeMist}).
 */
public class FrostTravelerEntity extends StandEntity<FrostTravelerEntity, FrostTravelerEntity.State> {

    /** Mist a special costs: one mob kill's worth. */
    public static final float MIST_COST = 100f;

    public static final MoveSet<FrostTravelerEntity, FrostTravelerEntity.State> MOVE_SET =
            MoveSetManager.create(StandTypeRegistry.FROST_TRAVELER, FrostTravelerEntity::registerMoves, FrostTravelerEntity.State.class);

    public static final StandData DATA = StandData.builder()
            .info(StandInfo.of(Component.m_237115_("stand.myjcaddon.frost_traveler")))
            .build();

    /**
     * Built like the example stand's light attack except for the fourth argument, 4.0F instead of
     * 5.0F; onPerform adds the mist stacks.
     */
    public static final SimpleAttack<FrostTravelerEntity> LIGHT = SimpleAttack.<FrostTravelerEntity>lightAttack(5,
            9, 0.65F, 4.0F, 11, 0.15F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.frost_traveler.light"),
                    Component.m_237115_("move.myjcaddon.frost_traveler.light.desc"));
    /**
     * SPECIAL1 and SPECIAL2 take identical arguments and differ only in their info keys and in
     * what onPerform does with the first target.
     */
    public static final SimpleAttack<FrostTravelerEntity> SPECIAL1 = new SimpleAttack<FrostTravelerEntity>(200,
            5, 15, 0.5F, 0.0F, 0, 1.5F, 0.0F, 0.0F)
            .withInfo(Component.m_237115_("move.myjcaddon.frost_traveler.special1"),
                    Component.m_237115_("move.myjcaddon.frost_traveler.special1.desc"));
    public static final SimpleAttack<FrostTravelerEntity> SPECIAL2 = new SimpleAttack<FrostTravelerEntity>(200,
            5, 15, 0.5F, 0.0F, 0, 1.5F, 0.0F, 0.0F)
            .withInfo(Component.m_237115_("move.myjcaddon.frost_traveler.special2"),
                    Component.m_237115_("move.myjcaddon.frost_traveler.special2.desc"));
    /**
     * The arguments differ from the other two specials, and the effect in onPerform needs no
     * target.
     */
    public static final SimpleAttack<FrostTravelerEntity> SPECIAL3 = new SimpleAttack<FrostTravelerEntity>(200,
            10, 40, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0.0F)
            .withInfo(Component.m_237115_("move.myjcaddon.frost_traveler.special3"),
                    Component.m_237115_("move.myjcaddon.frost_traveler.special3.desc"));

    public FrostTravelerEntity(EntityType<? extends FrostTravelerEntity> type, Level world) {
        // The type argument is ignored: super always receives the type held by
        // StandTypeRegistry.FROST_TRAVELER.
        super(StandTypeRegistry.FROST_TRAVELER.get(), world);
    }

    private static void registerMoves(MoveMap<FrostTravelerEntity, FrostTravelerEntity.State> moveMap) {
        moveMap.register(MoveClass.LIGHT, LIGHT, State.LIGHT);
        moveMap.register(MoveClass.SPECIAL1, SPECIAL1, State.SPECIAL1);
        moveMap.register(MoveClass.SPECIAL2, SPECIAL2, State.SPECIAL2);
        moveMap.register(MoveClass.SPECIAL3, SPECIAL3, State.SPECIAL3);
    }

    public enum State implements StandAnimationState<FrostTravelerEntity> {
        /**
         * IDLE and BLOCK loop, and the four move states hold their last frame until another state
         * replaces them.
         */
        IDLE(AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP)),
        BLOCK(AzCommand.create("base_controller", "block", AzPlayBehaviors.LOOP)),
        LIGHT(AzCommand.create("base_controller", "light", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL1(AzCommand.create("base_controller", "special1", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL2(AzCommand.create("base_controller", "special2", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL3(AzCommand.create("base_controller", "special3", AzPlayBehaviors.HOLD_ON_LAST_FRAME));

        private final AzCommand animator;

        State(AzCommand animator) {
            this.animator = animator;
        }

        @Override
        public void playAnimation(FrostTravelerEntity attacker) {
            this.animator.sendForEntity(attacker);
        }
    }

    @NotNull
    @Override
    public FrostTravelerEntity getThis() {
        return this;
    }

    @Override
    protected FrostTravelerEntity.State[] getStateValues() {
        return FrostTravelerEntity.State.values();
    }

    @Override
    public FrostTravelerEntity.State getBlockState() {
        return State.BLOCK;
    }

    @Override
    public boolean initMove(MoveClass moveClass) {
        LivingEntity user = getUser();
        // Only moves other than LIGHT are gated, and only when a user exists; with no user the
        // check is skipped. When hasMist reports the user short of MIST_COST, the method returns
        // false before super.initMove, so the special never starts. Nothing is spent here.
        if (moveClass != MoveClass.LIGHT && user != null && !MeatMistTracker.hasMist(user, MIST_COST)) {
            return false;
        }
        return super.initMove(moveClass);
    }

    @Override
    public void onPerform(AbstractMove<?, ? super FrostTravelerEntity> move, Set<LivingEntity> targets) {
        // The client copy of the stand returns at once, so effects run only on the server.
        if (this.m_9236_().m_5776_()) return;
        LivingEntity user = getUser();
        if (user == null) return;
        MoveClass moveClass = move.getMoveClass();
        // first follows the set's iteration order, so when several entities are hit the pick
        // depends on that order; it is null when nothing was hit.
        LivingEntity first = targets.isEmpty() ? null : targets.iterator().next();

        if (moveClass == MoveClass.LIGHT) {
            // Every hit target gets 1.0 stacks, whatever its kind, and the return keeps LIGHT away
            // from the mist spending below.
            for (LivingEntity target : targets) {
                MeatMistEffect.addStacks(target, 1.0f);
            }
            return;
        }

        if (moveClass == MoveClass.SPECIAL1) {
            DisguiseType type = first == null ? null : DisguiseType.fromEntityType(first.m_6095_());
            // When the type is null, because there was no target or fromEntityType gave null, the
            // && stops before consumeMist and no mist is spent. A failed payment likewise leaves
            // the user's look unchanged.
            if (type != null && MeatMistTracker.consumeMist(user, MIST_COST)) {
                DisguiseSystem.applySelfDisguise(user, type);
            }
            return;
        }

        if (moveClass == MoveClass.SPECIAL2) {
            // A mimic needs a hit target; with none, consumeMist is never reached.
            if (first != null && MeatMistTracker.consumeMist(user, MIST_COST)) {
                DisguiseSystem.applyDisguise(user, first);
            }
            return;
        }

        // The seal depends on no target and fires whenever consumeMist succeeds, even on an empty
        // hit set.
        if (moveClass == MoveClass.SPECIAL3 && MeatMistTracker.consumeMist(user, MIST_COST)) {
            // The cast holds because the client side has already returned at the top of the
            // method.
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            DisguiseNetworking.broadcastMistSeal(serverLevel, user.m_20148_(), move.getDuration());
            // sendParticles spawns 40 frost_fog particles centred one block above the user's feet,
            // spread 1.5, 0.5 and 1.5 on x, y and z, with speed 0.02.
            serverLevel.m_8767_(ModParticleTypes.FROST_FOG.get(),
                    user.m_20185_(), user.m_20186_() + 1.0, user.m_20189_(),
                    40, 1.5, 0.5, 1.5, 0.02);
        }
    }
}
