/*
 * Runs a stand that spreads and spends a per-entity Calamity Level, and that works in three modes:
 * beside its user, piloted by forwarded player input, or free-roaming under its own AI. The tick
 * picks one mode each tick. In free-roam, tickFreeRoamAI defends the user, fights a target through
 * StandAttackerBrain and applyFlyingMovementFromAIState, or stalks players when it has no target.
 * In remote mode the stand flies from forwarded inputs, and otherwise nearby entities gain
 * calamity every second. Every move start goes through initMove, which uses the
 * freeRoamAIInitiating flag to decide who may start moves in free-roam, and startMove then writes
 * the configured cooldown. onPerform applies each move's effects, switches modes and arms
 * remoteTimer, which ends free-roam or pilot mode when it runs out.
 */
package com.example.myjcaddon.common.stand.wonderofu;

import com.example.myjcaddon.client.WonderOfUClient;
import com.example.myjcaddon.common.config.WonderOfUConfig;
import com.example.myjcaddon.common.register.EntityTypeRegistry;
import com.example.myjcaddon.common.register.ModEffects;
import com.example.myjcaddon.common.register.ModSoundRegistry;
import com.example.myjcaddon.common.register.StandTypeRegistry;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSet;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractCounterAttack;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandData;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandInfo;
import net.arna.jcraft.api.stand.SummonData;
import net.arna.jcraft.common.ai.AttackerBrainInfo;
import net.arna.jcraft.common.ai.brain.StandAttackerBrain;
import net.arna.jcraft.common.attack.moves.shared.MainBarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.SimpleAttack;
import net.arna.jcraft.common.util.IJInputStateManagerHolder;
import net.arna.jcraft.common.util.InputStateManager;
import net.arna.jcraft.common.util.JParticleType;
import net.arna.jcraft.common.util.StandAnimationState;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class WonderOfUEntity extends StandEntity<WonderOfUEntity, WonderOfUEntity.State> {

    /**
     * Synced to clients, so isFreeRoaming gives the same answer on both sides and the client tick
     * also enters the free-roam branch.
     */
    private static final EntityDataAccessor<Boolean> FREE_ROAMING = SynchedEntityData.m_135353_(WonderOfUEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Calls super first so the base stand's synced fields exist, then registers FREE_ROAMING with
     * a default of false, so a new stand starts outside free-roam.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FREE_ROAMING, false);
    }

    /**
     * Built from registerMoves, which binds each MoveClass to one of the move constants below and
     * to an animation State.
     */
    public static final MoveSet<WonderOfUEntity, WonderOfUEntity.State> MOVE_SET =
            MoveSetManager.create(StandTypeRegistry.WONDER_OF_U, WonderOfUEntity::registerMoves, WonderOfUEntity.State.class);

    /**
     * Holds the display name key and the summon sound for this stand; the sound comes from the
     * mod's own registry.
     */
    public static final StandData DATA = StandData.builder()
            .info(StandInfo.of(Component.m_237115_("stand.myjcaddon.wonder_of_u")))
            .summonData(SummonData.of(ModSoundRegistry.WONDER_OF_U_SUMMON))
            .build();

    // === Crouching variants ===
    private static final SimpleAttack<WonderOfUEntity> LIGHT_SNEAK = new SimpleAttack<WonderOfUEntity>(20,
            6, 12, 0.5F, 1.2F, 20, 1.0F, 0.1F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.light_sneak"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.light_sneak.desc"));
    /**
     * The crouching variants in this group must stay above the main moves that name them in
     * withCrouchingVariant, because static fields are initialised in textual order.
     */
    private static final SimpleAttack<WonderOfUEntity> HEAVY_SNEAK = new SimpleAttack<WonderOfUEntity>(200,
            8, 14, 0.0F, 0.5F, 10, 2.0F, 0.0F, 0.0F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.heavy_sneak"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.heavy_sneak.desc"));
    /**
     * Every numeric argument after the first is zero. What this move does is decided in onPerform,
     * where the crouching utility ends free-roam or toggles pilot mode.
     */
    private static final SimpleAttack<WonderOfUEntity> UTILITY_SNEAK = new SimpleAttack<WonderOfUEntity>(100,
            0, 0, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0.0F)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.utility_sneak"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.utility_sneak.desc"));
    /**
     * Like UTILITY_SNEAK, its effect lives in onPerform. There it spawns a car at the user, makes
     * the user ride it, adds 1.0 calamity to each target and consumes 2.0 from the nearest
     * afflicted entity.
     */
    private static final SimpleAttack<WonderOfUEntity> SPECIAL2_SNEAK = new SimpleAttack<WonderOfUEntity>(300,
            0, 0, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0.0F)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.special2_sneak"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.special2_sneak.desc"));

    // === Main moves ===
    public static final SimpleAttack<WonderOfUEntity> LIGHT_FOLLOWUP = new SimpleAttack<WonderOfUEntity>(0,
            6, 14, 0.65F, 5.0F, 12, 1.5F, 1.2F, -0.1F)
            .withAnim(State.LIGHT_FOLLOWUP)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withLaunch()
            .withBlockStun(4)
            .withHitSpark(JParticleType.HIT_SPARK_2)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.light_followup"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.light_followup.desc"));
    /**
     * Chains LIGHT_FOLLOWUP and LIGHT_SNEAK, which is why both are declared earlier. registerMoves
     * pairs these with the LIGHT_FOLLOWUP and LIGHT_SNEAK states. In onPerform the standing hit
     * adds 0.1 calamity and two seconds of slowness to each target.
     */
    public static final SimpleAttack<WonderOfUEntity> LIGHT = SimpleAttack.<WonderOfUEntity>lightAttack(5,
            9, 0.65F, 5.0F, 11, 0.15F, -0.1F)
            .withFollowup(LIGHT_FOLLOWUP)
            .withCrouchingVariant(LIGHT_SNEAK)
            .withSound(JSoundRegistry.SC_POKE)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.light"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.light.desc"));
    /**
     * Free-roam defence starts this move against whoever attacks the user. In onPerform the
     * standing hit adds 0.8 calamity to each target and consumes 1.0 nearby, while HEAVY_SNEAK
     * pulls its targets in front of the user and knocks them down.
     */
    public static final SimpleAttack<WonderOfUEntity> HEAVY = new SimpleAttack<WonderOfUEntity>(200,
            8, 16, 0.5F, 4.0F, 20, 2.8F, 0.3F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withCrouchingVariant(HEAVY_SNEAK)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.heavy"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.heavy.desc"));
    /**
     * Its onPerform branch matches the standing heavy: 0.8 calamity per target, then 1.0 consumed
     * from the nearest afflicted entity.
     */
    public static final MainBarrageAttack<WonderOfUEntity> BARRAGE = new MainBarrageAttack<WonderOfUEntity>(240,
            0, 40, 0.65F, 0.9F, 25, 2.25F, 0.1F, 0.0F, 3, 1.25F)
            .withSound(JSoundRegistry.SC_BARRAGE)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.barrage"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.barrage.desc"));
    /**
     * The standing utility leaves controllable remote mode or toggles free-roam in onPerform.
     * UTILITY is the only class a player may start while free-roaming, and the AI is refused it
     * (see initMove).
     */
    public static final SimpleAttack<WonderOfUEntity> UTILITY = new SimpleAttack<WonderOfUEntity>(100,
            0, 0, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0.0F)
            .withCrouchingVariant(UTILITY_SNEAK)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.utility"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.utility.desc"));
    /**
     * A counter. m_6469_ fires it when the stand is struck before its trigger point, and
     * tickFreeRoamAI whiffs it once move stun has run out. Its onPerform branch turns nearby mobs
     * onto the stand during free-roam or remote mode.
     */
    public static final CalamityCounterAttack SPECIAL1 = new CalamityCounterAttack(200, 10, 40, 0.5F)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.special1"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.special1.desc"));
    /**
     * In onPerform the standing version adds 1.0 calamity to each target, consumes 2.0 nearby and
     * launches a charging car that homes on a hit target or on the nearest living entity.
     */
    public static final SimpleAttack<WonderOfUEntity> SPECIAL2 = new SimpleAttack<WonderOfUEntity>(200,
            5, 15, 0.0F, 0.0F, 0, 4.0F, 0.0F, 0.0F)
            .withCrouchingVariant(SPECIAL2_SNEAK)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.special2"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.special2.desc"));
    /**
     * In onPerform it throws three CalamityBugEntity projectiles from the stand. Each hit target
     * gets weakness, slowness and 1.0 calamity.
     */
    public static final SimpleAttack<WonderOfUEntity> SPECIAL3 = new SimpleAttack<WonderOfUEntity>(160,
            3, 8, 0.3F, 1.2F, 25, 2.0F, 0.1F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withOverrideStun()
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.special3"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.special3.desc"));
    /**
     * onPerform passes this move straight to triggerCalamityRain, which reaches every loaded level
     * on the server.
     */
    public static final SimpleAttack<WonderOfUEntity> ULTIMATE = new SimpleAttack<WonderOfUEntity>(2400,
            15, 30, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0.0F)
            .withInfo(Component.m_237115_("move.myjcaddon.wonder_of_u.ultimate"),
                    Component.m_237115_("move.myjcaddon.wonder_of_u.ultimate.desc"));

    public WonderOfUEntity(EntityType<? extends WonderOfUEntity> type, Level world) {
        super(StandTypeRegistry.WONDER_OF_U.get(), world);
    }

    /**
     * Each register call binds a MoveClass to a move and its animation State. The chained
     * crouching and followup states must match the variants attached to the move constants.
     * BARRAGE, SPECIAL1, SPECIAL3 and ULTIMATE register a single state.
     */
    private static void registerMoves(MoveMap<WonderOfUEntity, WonderOfUEntity.State> moveMap) {
        moveMap.register(MoveClass.LIGHT, LIGHT, State.LIGHT)
                .withCrouchingVariant(State.LIGHT_SNEAK)
                .withFollowup(State.LIGHT_FOLLOWUP);
        moveMap.register(MoveClass.HEAVY, HEAVY, State.HEAVY)
                .withCrouchingVariant(State.HEAVY_SNEAK);
        moveMap.register(MoveClass.BARRAGE, BARRAGE, State.BARRAGE);
        moveMap.register(MoveClass.UTILITY, UTILITY, State.UTILITY)
                .withCrouchingVariant(State.UTILITY_SNEAK);
        moveMap.register(MoveClass.SPECIAL1, SPECIAL1, State.SPECIAL1);
        moveMap.register(MoveClass.SPECIAL2, SPECIAL2, State.SPECIAL2)
                .withCrouchingVariant(State.SPECIAL2_SNEAK);
        moveMap.register(MoveClass.SPECIAL3, SPECIAL3, State.SPECIAL3);
        moveMap.register(MoveClass.ULTIMATE, ULTIMATE, State.ULTIMATE);
    }

    /**
     * Each constant wraps one AzureLib command on base_controller. LOOP states repeat until
     * replaced, HOLD_ON_LAST_FRAME states stay on their final pose, and SPECIAL3 alone plays once.
     * Several states share a clip: HEAVY and ULTIMATE both play burst, and COUNTER_MISS reuses the
     * looping block clip.
     */
    public enum State implements StandAnimationState<WonderOfUEntity> {
        IDLE(AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP)),
        BLOCK(AzCommand.create("base_controller", "block", AzPlayBehaviors.LOOP)),
        LIGHT(AzCommand.create("base_controller", "light", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        LIGHT_FOLLOWUP(AzCommand.create("base_controller", "light_followup", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        LIGHT_SNEAK(AzCommand.create("base_controller", "light", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        HEAVY(AzCommand.create("base_controller", "burst", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        HEAVY_SNEAK(AzCommand.create("base_controller", "reach", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        BARRAGE(AzCommand.create("base_controller", "barrage", AzPlayBehaviors.LOOP)),
        UTILITY(AzCommand.create("base_controller", "summon", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        UTILITY_SNEAK(AzCommand.create("base_controller", "standby_idle", AzPlayBehaviors.LOOP)),
        SPECIAL1(AzCommand.create("base_controller", "blockbreak", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        COUNTER_MISS(AzCommand.create("base_controller", "block", AzPlayBehaviors.LOOP)),
        SPECIAL2(AzCommand.create("base_controller", "forward", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL2_SNEAK(AzCommand.create("base_controller", "summon", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL3(AzCommand.create("base_controller", "itemthrow", AzPlayBehaviors.PLAY_ONCE)),
        ULTIMATE(AzCommand.create("base_controller", "burst", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        WALK_FORWARD(AzCommand.create("base_controller", "forw", AzPlayBehaviors.LOOP)),
        WALK_BACKWARD(AzCommand.create("base_controller", "back", AzPlayBehaviors.LOOP)),
        WALK_LEFT(AzCommand.create("base_controller", "left", AzPlayBehaviors.LOOP)),
        WALK_RIGHT(AzCommand.create("base_controller", "right", AzPlayBehaviors.LOOP)),
        DASH_FORWARD(AzCommand.create("base_controller", "bdash", AzPlayBehaviors.LOOP)),
        DASH_BACKWARD(AzCommand.create("base_controller", "fdash", AzPlayBehaviors.LOOP)),
        DASH_LEFT(AzCommand.create("base_controller", "ldash", AzPlayBehaviors.LOOP)),
        DASH_RIGHT(AzCommand.create("base_controller", "rdash", AzPlayBehaviors.LOOP));

        private final AzCommand animator;

        State(AzCommand animator) {
            this.animator = animator;
        }

        /**
         * Sends the command stored on the constant for this entity. Each command is built once per
         * constant, so all stands share the same object.
         */
        @Override
        public void playAnimation(WonderOfUEntity attacker) {
            this.animator.sendForEntity(attacker);
        }
    }

    @NotNull
    @Override
    public WonderOfUEntity getThis() {
        return this;
    }

    @Override
    protected WonderOfUEntity.State[] getStateValues() {
        return WonderOfUEntity.State.values();
    }

    /**
     * COUNTER_MISS plays the same clip but is a separate state; this method returns BLOCK.
     */
    @Override
    public WonderOfUEntity.State getBlockState() {
        return State.BLOCK;
    }

    public boolean shouldOffsetHeight() {
        return false;
    }

    @Override
    public boolean initMove(MoveClass moveClass) {
        // During free-roam only the AI may start moves; the player may only use utility.
        if (isFreeRoaming()) {
            // Example: the player presses utility while free-roaming, so freeRoamAIInitiating is
            // false. The current move and move stun are cleared before startMove, so the dismiss
            // starts from an idle stand even in the middle of an attack; onPerform's utility
            // branch then ends free-roam.
            if (moveClass == MoveClass.UTILITY) {
                if (freeRoamAIInitiating) {
                    return false; // AI tried to self-summon → always block
                }
                // Player pressed utility → cancel anything in progress first,
                // then allow the dismiss.
                this.setCurrentMove(null);
                this.setMoveStun(0);
                return startMove(moveClass);
            }
            // Only allow AI to initiate; block player moves and other moves
            if (!freeRoamAIInitiating) {
                return false;
            }
        }
        // Outside free-roam every caller, player or AI, goes straight to startMove.
        return startMove(moveClass);
    }

    // A started move's cooldown is the one /jcwon wou sets (WonderOfUConfig)
    private boolean startMove(MoveClass moveClass) {
        // If the base initMove refuses, this returns false and writes no cooldown. The config is
        // read on every start, so a change takes effect on the next move. A negative value, the -1
        // used for classes outside the switch, or a null user skips the write. Example: starting
        // HEAVY writes config.heavyCd to HEAVY's default cooldown type in the user's cooldown
        // component.
        if (!super.initMove(moveClass)) return false;
        WonderOfUConfig config = WonderOfUConfig.get();
        int cd = switch (moveClass) {
            case LIGHT -> config.lightCd; case HEAVY -> config.heavyCd; case BARRAGE -> config.barrageCd; case SPECIAL1 -> config.special1Cd;
            case SPECIAL2 -> config.special2Cd; case SPECIAL3 -> config.special3Cd; case ULTIMATE -> config.ultimateCd; case UTILITY -> config.utilityCd;
            default -> -1;
        };
        LivingEntity user = this.getUser();
        if (user != null && cd >= 0) JComponentPlatformUtils.getCooldowns(user).setCooldown(moveClass.getDefaultCooldownType(), cd);
        return true;
    }

    // === Utility: Remote Timer ===
    private int remoteTimer = 0;
    /**
     * remoteTimer counts down in the server tick while the stand free-roams or is piloted, and
     * ends both modes at zero. onPerform sets it to REMOTE_DURATION on entering free-roam and to
     * PILOT_DURATION on entering pilot mode. A timer at 0 never counts, so a remote mode entered
     * with the timer at 0 has no time limit.
     */
    private static final int REMOTE_DURATION = 1800; // 90 seconds total
    private static final int PILOT_DURATION = 760;   // 38 seconds pilot phase

    // === Free-Roam State ===
    private int freeRoamAttackCD = 0;
    private boolean freeRoamAIInitiating = false; // true while AI calls initMove, so AI moves are allowed
    /**
     * Created once per stand, so its AI level is the config value at construction; later config
     * changes do not reach stands that already exist.
     */
    private final AttackerBrainInfo freeRoamBrainInfo = new AttackerBrainInfo(WonderOfUConfig.get().baseAILevel);

    // === Pilot AI: Dash/Movement Tracking ===
    private int dashTimer = 0;
    /**
     * Holds the velocity that applyFlyingMovementFromAIState reapplies while dashTimer counts
     * down, so one dash decision lasts several ticks.
     */
    private Vec3 dashVec = Vec3.f_82478_;
    private int comboCount = 0;
    private MoveClass lastAIAttack = null;
    private int dodgeCD = 0;

    // === Pilot AI: Defense Mechanics ===
    private int parryCD = 0;
    private int blockTimer = 0;
    private int blockCD = 0;

    // === Pilot AI: Combat Tracking ===
    private int comboStep = 0;
    private float lastTargetHealth = -1;
    /**
     * Always 1 or -1. The approach and pressure states flip it at random, and the stalk orbit sets
     * it from the tick count.
     */
    private int strafeDir = 1;

    // === Pilot AI: Stalk/Observe State ===
    private Player stalkTarget = null;
    /**
     * -1 means there is no baseline yet. tickStalkBehavior credits damage only after it has stored
     * a real health value.
     */
    private float stalkLastHealth = -1;
    private int stalkRerollCD = 0;

    // === Pilot AI: Performance Caches ===
    // Target search cache
    private int targetScanCD = 0;
    private static final int TARGET_SCAN_INTERVAL = 10; // 0.5s scan interval

    // findUserAttacker (AABB query) cache
    private int rescueScanCD = 0;
    private static final int RESCUE_SCAN_INTERVAL = 5; // 0.25s scan interval
    /**
     * The last result of findUserAttacker, returned unchanged while rescueScanCD is above zero; it
     * may be null.
     */
    private LivingEntity cachedRescueAttacker = null;

    // Reusable distance comparator (avoids allocation per sort call)
    final Comparator<Entity> distanceComparator =
            (e1, e2) -> Double.compare(m_20280_(e1), m_20280_(e2));

    /**
     * Reads the synced flag, so the client tick also sees free-roam and applies its overrides
     * there.
     */
    public boolean isFreeRoaming() {
        return this.f_19804_.m_135370_(FREE_ROAMING);
    }

    /**
     * A server write reaches clients through the synced data. onPerform and the timeout in the
     * tick change this flag.
     */
    public void setFreeRoaming(boolean value) {
        this.f_19804_.m_135381_(FREE_ROAMING, value);
    }

    @Override
    public boolean defaultToNear() {
        // During free-roam, don't default to staying near the user (AI controls the entity directly)
        if (this.isFreeRoaming()) {
            return false;
        }
        return super.defaultToNear();
    }

    /**
     * The tick and onPerform test isRemote together with this. Free-roam is therefore remote but
     * not controllable, which sends it into its own branches.
     */
    public boolean remoteControllable() {
        // During free-roam the entity is AI-controlled, not remote-controllable
        return !this.isFreeRoaming();
    }

    // === Remote mode: idle override and no gravity ===
    @Override
    protected void beginRemote() {
        super.beginRemote();
        // The tick also resets idleOverride from isRemote on every tick outside free-roam, so it
        // follows the remote flag either way.
        idleOverride = true;
        this.m_20242_(true);
    }

    /**
     * Undoes beginRemote, so the stand falls and animates normally again.
     */
    @Override
    protected void endRemote() {
        super.endRemote();
        idleOverride = false;
        this.m_20242_(false);
    }

    // === Remote Movement: Custom flight with player-controlled direction ===
    public void tickRemoteMovement(double forward, double sideways, boolean jump, boolean sneak, boolean dash) {
        this.m_183634_();
        Vec3 pos = this.m_20182_();

        // If no input has arrived for more than two ticks, the stored inputs are set to zero, so
        // later reads of the remote inputs show no movement.
        if (this.f_19797_ - lastRemoteInputTime > 2)
            updateRemoteInputs(0, 0, false, false);

        // Uses the horizontal part of the facing, normalised, so looking up or down does not slow
        // forward flight. Rotating it a quarter turn about the vertical axis gives the sideways
        // axis used below.
        Vec3 rotVec = new Vec3(m_20154_().f_82479_, 0, m_20154_().f_82481_).m_82541_();
        double dragMult = getMoveStun() > 0 ? 0.1 : 0.2;
        double moveSpeed = dash ? 1.0 : 0.5;

        if (jump) this.m_5997_(0, 0.4, 0);
        if (sneak) this.m_5997_(0, -0.4, 0);

        // remoteSpeed is rebuilt from the input and then scaled by dragMult each tick, so it
        // settles instead of growing. Holding forward without dash gives s = (s + 0.5) * 0.2,
        // which settles at 0.125 per tick. Dashing settles at 0.25, and move stun lowers both.
        this.remoteSpeed = this.remoteSpeed.m_82549_(rotVec.m_82490_(forward * moveSpeed))
                .m_82549_(rotVec.m_82524_((float) (Math.PI / 2)).m_82490_(sideways * moveSpeed));
        this.remoteSpeed = this.remoteSpeed.m_82490_(dragMult);

        Vec3 userPos = getUserOrThrow().m_20182_();
        double maxRange = 114514;
        // If the next step would take the stand beyond maxRange from the user, remoteSpeed is
        // replaced by 2.5% of the vector back to the user. Comparing squared distances avoids a
        // square root.
        if (pos.m_82549_(this.remoteSpeed).m_82557_(userPos) > maxRange * maxRange)
            this.remoteSpeed = userPos.m_82546_(pos).m_82490_(0.025);

        // Removes 70% of the current velocity when no key is held, so the stand stops quickly, and
        // 20% while steering. remoteSpeed is added after this damping.
        double stabilization = (forward == 0 && sideways == 0 && !jump && !sneak) ? 0.7 : 0.2;
        this.m_5997_(-this.m_20184_().f_82479_ * stabilization, -this.m_20184_().f_82480_ * stabilization,
                -this.m_20184_().f_82481_ * stabilization);
        this.m_5997_(this.remoteSpeed.f_82479_, this.remoteSpeed.f_82480_, this.remoteSpeed.f_82481_);

        this.f_19812_ = true;
        this.f_19864_ = true;
    }

    private int calamityTickCounter = 0;
    private int immunityTickCounter = 0;
    private int userLastHurtTime = 0;
    /**
     * Runs on both sides, and each block below checks the side it needs. Order matters: the user's
     * calamity is cleared and the timer counts down before the free-roam and remote branches,
     * because those branches return early and would otherwise skip both steps.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Calamity immunity for the current user (checked every 5 ticks)
        if (!this.m_9236_().m_5776_()) {
            // Every 5 ticks the current user loses any Calamity Level, so the user never keeps it
            // for long.
            this.immunityTickCounter++;
            if (this.immunityTickCounter >= 5) {
                this.immunityTickCounter = 0;
                LivingEntity immunityUser = this.getUser();
                if (immunityUser != null && CalamityLevel.hasCalamity(immunityUser)) {
                    CalamityLevel.remove(immunityUser);
                }
            }
        }

        // Server-side remote timer management
        if (!this.m_9236_().m_5776_()) {
            // The timer runs only while free-roaming or piloting; a remote mode that is not
            // controllable leaves it paused.
            boolean inRemoteMode = this.isFreeRoaming() || (this.isRemote() && this.remoteControllable());

            if (inRemoteMode && remoteTimer > 0) {
                remoteTimer--;

                // On expiry both mode flags are cleared and a sound plays at the stand, so
                // free-roam and pilot mode share one exit path.
                if (remoteTimer <= 0) {
                    // Time's up: return to user on timeout
                    if (this.isFreeRoaming()) {
                        this.setFreeRoaming(false);
                    }
                    if (this.isRemote()) {
                        this.setRemote(false);
                    }
                    remoteTimer = 0;
                    if (this.m_9236_() instanceof ServerLevel sl) {
                        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                SoundEvents.f_12018_,
                                SoundSource.PLAYERS,
                                0.8f, 1.2f);
                    }
                }
            }
        }

        // ---- Free-Roam AI (server-side tick) ----
        if (this.isFreeRoaming()) {
            // Force remote mode for free-roam so only AI controls the entity
            if (!this.isRemote()) {
                this.setRemote(true);
            }
            // Applied on both sides on every free-roam tick. The return at the end of this block
            // skips the remote and passive-calamity blocks, so free-roam builds no passive
            // calamity.
            this.setAlphaOverride(1.0f);
            this.idleOverride = true;
            if (!this.m_9236_().m_5776_()) {
                LivingEntity user = this.getUser();
                if (user != null && user.m_6084_()) {
                    tickFreeRoamAI(user);
                }
            }
            return;
        }

        // Keep idleOverride in sync with remote mode
        boolean isRemote = this.isRemote();
        // Recomputed on every tick outside free-roam, so the forced override from free-roam is
        // dropped once free-roam ends and remote is off.
        this.idleOverride = isRemote;

        // Remote control: the client forwards input, the server moves the stand
        // and picks the idle, walk or dash animation from the input direction.
        if (isRemote && remoteControllable()) {
            // The client side only runs WonderOfUClient's handler; movement and animation are
            // decided on the server.
            if (this.m_9236_().f_46443_) {
                WonderOfUClient.handleRemoteClientTick(this);
                return;
            }

            LivingEntity user = getUser();
            if (user != null && user.m_6084_()) {
                double forward = getRemoteForwardInput();
                double sideways = getRemoteSideInput();
                boolean dashing = false;
                // Only a server player has an input state manager to read dashing from, so other
                // users never dash here.
                if (user instanceof ServerPlayer sp) {
                    InputStateManager ism = ((IJInputStateManagerHolder) sp).jcraft$getJInputStateManager();
                    dashing = ism.dashing;
                }

                tickRemoteMovement(forward, sideways, getRemoteJumpInput(), getRemoteSneakInput(), dashing);

                // Animation state updates (only when not locked in a move)
                if (this.getMoveStun() <= 0) {
                    // The larger input axis picks the animation, and a tie goes to forward or
                    // backward. Example: forward 0.3 and sideways -0.7 show WALK_LEFT, or
                    // DASH_LEFT while dashing. Zero input shows the looping standby clip of
                    // UTILITY_SNEAK.
                    if (forward == 0 && sideways == 0) {
                        this.setStateNoReset(State.UTILITY_SNEAK);
                    } else if (dashing) {
                        // Dashing: show the correct dash direction animation
                        if (Math.abs(forward) >= Math.abs(sideways)) {
                            this.setStateNoReset(forward > 0 ? State.DASH_FORWARD : State.DASH_BACKWARD);
                        } else {
                            this.setStateNoReset(sideways > 0 ? State.DASH_RIGHT : State.DASH_LEFT);
                        }
                    } else {
                        if (Math.abs(forward) >= Math.abs(sideways)) {
                            this.setStateNoReset(forward > 0 ? State.WALK_FORWARD : State.WALK_BACKWARD);
                        } else {
                            this.setStateNoReset(sideways > 0 ? State.WALK_RIGHT : State.WALK_LEFT);
                        }
                    }
                }
            }
            return;
        }

        // ---- Server-side passive calamity accumulation (non-AI modes) ----
        if (!this.m_9236_().m_5776_()) {
            LivingEntity user = this.getUser();
            if (user != null && user.m_6084_()) {
                // Counts only ticks that reach this block with a living user. Time spent in
                // free-roam or remote mode does not advance it, and the count resumes where it
                // stopped.
                calamityTickCounter++;
                if (calamityTickCounter >= 20) { // 1 second interval
                    calamityTickCounter = 0;
                    tickCalamityPassive(user);
                }
            }
        }
    }

    // ==================== FREE-ROAM AI ====================

    private void tickFreeRoamAI(LivingEntity user) {
        // Runs once per server tick while free-roaming with a living user. The order is fixed:
        // whiff an expired counter, wait out move stun, defend the user, then fight the current or
        // a newly found target, and stalk players when there is none. Every early return also
        // counts freeRoamAttackCD down, except the counter and move-stun returns.
        WonderOfUConfig config = WonderOfUConfig.get();

        // A counter whose move stun has run out whiffs
        AbstractMove<?, ?> currentMove = this.getCurrentMove();
        // A counter that is still current after its move stun ran out was not triggered by
        // m_6469_, so it is whiffed here. One tick of move stun is set and the tick ends, so
        // nothing else starts in the same tick.
        if (currentMove != null && currentMove.isCounter() && this.getMoveStun() <= 0) {
            ((AbstractCounterAttack) currentMove).whiff(this, user);
            this.setMoveStun(1);
            return;
        }
        if (this.getMoveStun() > 0) return;

        // Tick all special cooldowns
        if (dodgeCD > 0) dodgeCD--;
        if (parryCD > 0) parryCD--;
        if (blockCD > 0) blockCD--;

        // Active block: freeze in place with block animation
        if (blockTimer > 0) {
            blockTimer--;
            this.setStateNoReset(State.BLOCK);
            this.m_20256_(Vec3.f_82478_);
            this.f_19864_ = true;
            if (freeRoamAttackCD > 0) freeRoamAttackCD--;
            return;
        }

        // === Target Priority: user under attack detection ===
        // The user counts as under attack while hurt, or for 60 ticks after the last recorded hurt.
        boolean userUnderAttack = user.f_20916_ > 0
                || (user.m_21225_() != null && (user.f_19797_ - userLastHurtTime) < 60);
        // Recorded after userUnderAttack is computed, which extends the 60-tick window. Example:
        // if the hurt time ends at tick 1000, the user still counts as under attack up to tick
        // 1059, as long as a last damage source is set.
        if (user.f_20916_ > 0) userLastHurtTime = user.f_19797_;
        // Defend the user while they are being attacked
        if (userUnderAttack) {
            double distToUserSqr = this.m_20280_(user);
            if (distToUserSqr < 64) { // within 8 blocks of user
                // If no attacker is found near the user, this block falls through to the normal
                // targeting below.
                LivingEntity attacker = findUserAttacker(user);
                if (attacker != null) {
                    this.m_6710_(attacker);
                    double attackerDistSqr = this.m_20280_(attacker);
                    double attackRangeSqr = config.attackRange * config.attackRange;

                    Vec3 lookDir = attacker.m_20182_().m_82546_(this.m_20182_());
                    // Yaw from atan2(-dx, dz) follows Minecraft's convention that yaw 0 faces +Z,
                    // and the head yaw copies it. The same formula turns the stand toward its
                    // combat target and toward a stalked player.
                    this.m_146922_((float) Math.toDegrees(Math.atan2(-lookDir.f_82479_, lookDir.f_82481_)));
                    this.m_5616_(this.m_146908_());

                    // Out of attack range the stand flies at 1.3 times move speed toward a point
                    // 0.5 above the attacker's feet. In range it starts HEAVY only when
                    // freeRoamAttackCD has run out, then resets that cooldown from
                    // config.attackCooldown.
                    if (attackerDistSqr > attackRangeSqr) {
                        // Fly toward the attacker
                        Vec3 moveDir = attacker.m_20182_().m_82520_(0, 0.5, 0)
                                .m_82546_(this.m_20182_()).m_82541_()
                                .m_82490_(config.moveSpeed * 1.3);
                        this.m_20334_(moveDir.f_82479_, moveDir.f_82480_, moveDir.f_82481_);
                        this.f_19864_ = true;
                    } else if (freeRoamAttackCD <= 0) {
                        // In range → attack
                        freeRoamAIInitiating = true;
                        this.initMove(MoveClass.HEAVY);
                        freeRoamAIInitiating = false;
                        freeRoamAttackCD = config.attackCooldown;
                    }

                    lastTargetHealth = attacker.m_21223_();
                    if (freeRoamAttackCD > 0) freeRoamAttackCD--;
                    return;
                }
            } else {
                // Too far from the user: fly back to them first
                Vec3 moveDir = user.m_20182_().m_82520_(0, 1.0, 0)
                        .m_82546_(this.m_20182_()).m_82541_()
                        .m_82490_(config.moveSpeed * 1.5);
                // Flies at 1.5 times move speed toward a point one block above the user's feet and
                // does nothing else this tick, so the stand gets back within 8 blocks before
                // defending.
                this.m_20334_(moveDir.f_82479_, moveDir.f_82480_, moveDir.f_82481_);
                this.f_19864_ = true;
                if (freeRoamAttackCD > 0) freeRoamAttackCD--;
                return;
            }
        }

        LivingEntity target = this.m_5448_();
        // The cast makes the product a double, so a large integer range cannot overflow; the check
        // compares squared distances.
        double maxChaseSqr = (double) config.maxChaseRange * config.maxChaseRange;

        // Validate target (either dead or outside MaxChaseRange)
        if (target != null) {
            // Losing a target also resets the combo counters and the health baseline, so the next
            // target starts from a clean state.
            if (!target.m_6084_() || this.m_20280_(target) > maxChaseSqr) {
                target = null;
                this.m_6710_(null);
                comboCount = 0;
                comboStep = 0;
                lastTargetHealth = -1;
            }
        }

        // If no target, search for one (throttled)
        if (target == null) {
            // Scans at most once every TARGET_SCAN_INTERVAL calls. Between scans the current
            // target is read again, and it stays null unless something else sets one.
            if (targetScanCD <= 0) {
                targetScanCD = TARGET_SCAN_INTERVAL;
                List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(config.searchRange),
                    EntitySelector.f_20406_.and(EntitySelector.f_20403_)
                );
                potentialTargets.remove(this);
                // Sorts nearest first, so the loop below takes the closest entity it accepts.
                potentialTargets.sort(distanceComparator);

                // Skips the user, the user's allies, calamity bugs and stands without a user. A
                // stand with a different user redirects the choice to that user, so the AI attacks
                // stand users rather than their stands.
                for (LivingEntity potentialTarget : potentialTargets) {
                    if (potentialTarget == user || user.m_7307_(potentialTarget)) continue;
                    if (potentialTarget instanceof CalamityBugEntity) continue;

                    if (potentialTarget instanceof StandEntity<?,?> standTarget) {
                        if (!standTarget.hasUser()) continue;
                        LivingEntity standUser = standTarget.getUserOrThrow();
                        if (standUser == user) continue;
                        this.m_6710_(standUser);
                        break;
                    }
                    this.m_6710_(potentialTarget);
                    break;
                }
                target = this.m_5448_();
            } else {
                targetScanCD--;
                target = this.m_5448_();
            }

            // Runs on every tick that began without a valid target, including the tick a new one
            // is found, so each fight starts with clean counters.
            comboCount = 0;
            comboStep = 0;
            lastTargetHealth = -1;
        }

        // === Target found: Use Pilot AI brain ===
        if (target != null) {
            // Update pilot AI brain → compute state
            freeRoamAIInitiating = true;
            // The brain can start moves through initMove, so the AI flag is set around the call.
            // applyFlyingMovementFromAIState then reads the state the brain leaves in
            // freeRoamBrainInfo.
            StandAttackerBrain.tick(this, freeRoamBrainInfo);
            freeRoamAIInitiating = false;

            // Apply movement based on current AI state
            applyFlyingMovementFromAIState(target, config);

            lastTargetHealth = target.m_21223_();
        } else {
            // No target: stalk nearby players
            tickStalkBehavior(user, config);
        }

        if (freeRoamAttackCD > 0) freeRoamAttackCD--;
    }

    /**
     * Turns the brain's state into a velocity each tick. An active dash overrides the state until
     * dashTimer runs out. The approach, pressure and retreat states can start dashes, but only at
     * AI level 3 or above.
     */
    private void applyFlyingMovementFromAIState(LivingEntity target, WonderOfUConfig config) {
        AttackerBrainInfo.State aiState = freeRoamBrainInfo.getState();
        int aiLevel = freeRoamBrainInfo.getAiLevel();
        double distSqr = this.m_20280_(target);
        double attackRangeSqr = config.attackRange * config.attackRange;

        // Look at target
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_146922_((float) Math.toDegrees(Math.atan2(-toTarget.f_82479_, toTarget.f_82481_)));
        this.m_5616_(this.m_146908_());

        // If currently dashing, maintain dash
        if (dashTimer > 0) {
            // While dashTimer is positive, the stored dashVec is reused as it is, so a dash keeps
            // its direction even if the target moves.
            dashTimer--;
            this.m_20334_(dashVec.f_82479_, dashVec.f_82480_, dashVec.f_82481_);
            this.f_19864_ = true;
            return;
        }

        switch (aiState) {
            case APPROACH: {
                // Dash in with randomness at higher levels
                if (aiLevel >= 3 && this.f_19796_.m_188501_() > 0.2f) {
                    // 80% chance to dash in, each axis at full or half speed
                    int dx = this.f_19796_.m_188499_() ? -1 : 1;
                    int dz = this.f_19796_.m_188499_() ? -1 : 1;
                    // The random signs only scale each axis and never flip it, so the dash always
                    // heads toward the target. Example: moveSpeed 0.4, toTarget x 0.6 and dx -1
                    // give 0.6 * 0.4 * 3.0 * 0.5 = 0.36 on x. Vertical speed stays 0 for the
                    // 6-tick dash.
                    dashVec = new Vec3(
                            toTarget.f_82479_ * config.moveSpeed * 3.0 * (dx > 0 ? 1.0 : 0.5),
                            0,
                            toTarget.f_82481_ * config.moveSpeed * 3.0 * (dz > 0 ? 1.0 : 0.5)
                    );
                    dashTimer = 6;
                    this.m_20334_(dashVec.f_82479_, dashVec.f_82480_, dashVec.f_82481_);
                    this.f_19864_ = true;
                    break;
                } else {
                    // Approach toward target height
                    Vec3 moveDir = toTarget.m_82490_(config.moveSpeed);
                    // Slight circular movement for unpredictability
                    Vec3 strafeOffset = new Vec3(-moveDir.f_82481_, 0, moveDir.f_82479_)
                            .m_82490_(0.3 * strafeDir);
                    // The sideways offset has a fixed size of 0.3 whatever moveSpeed is, so it
                    // bends the path more when move speed is low.
                    moveDir = moveDir.m_82549_(strafeOffset);
                    // Vertical speed combines 10% of the gap to the target's eye height with 30%
                    // of the direct vertical part, so the stand drifts to eye level instead of
                    // climbing straight at the target.
                    double dyToTarget = target.m_20186_() + target.m_20192_() - this.m_20186_();
                    moveDir = new Vec3(moveDir.f_82479_, dyToTarget * 0.1 + moveDir.f_82480_ * 0.3, moveDir.f_82481_);
                    this.m_20334_(moveDir.f_82479_, moveDir.f_82480_, moveDir.f_82481_);
                }
                this.f_19864_ = true;
                // Each tick has a 1-in-20 chance of flipping the side the stand circles on.
                if (this.f_19796_.m_188503_(20) == 0) strafeDir *= -1;
                break;
            }
            case PRESSURE:
            case COMBOING: {
                if (distSqr > attackRangeSqr) {
                    // random > 0.8 gives a 20% chance of a 5-tick dash at 2.5 times move speed.
                    // Otherwise the stand closes in at 0.8 times move speed with vertical speed
                    // cut to 30%.
                    if (aiLevel >= 3 && this.f_19796_.m_188501_() > 0.8f) {
                        // Quick re-engage
                        dashVec = toTarget.m_82490_(config.moveSpeed * 2.5);
                        dashTimer = 5;
                        this.m_20334_(dashVec.f_82479_, dashVec.f_82480_, dashVec.f_82481_);
                        this.f_19864_ = true;
                        break;
                    } else {
                        Vec3 moveDir = toTarget.m_82490_(config.moveSpeed * 0.8);
                        this.m_20334_(moveDir.f_82479_, moveDir.f_82480_ * 0.3, moveDir.f_82481_);
                    }
                } else {
                    // In range: aggressive strafe
                    Vec3 strafeVec = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_)
                            .m_82490_(strafeDir * config.moveSpeed);
                    // In range the stand circles at full move speed, at right angles to the target
                    // direction, while easing toward eye height at 10% of the gap. A 1-in-30
                    // chance each tick flips the side.
                    double dyToTarget = target.m_20186_() + target.m_20192_() - this.m_20186_();
                    strafeVec = new Vec3(strafeVec.f_82479_, dyToTarget * 0.1, strafeVec.f_82481_);
                    this.m_20334_(strafeVec.f_82479_, strafeVec.f_82480_, strafeVec.f_82481_);
                }
                this.f_19864_ = true;
                if (this.f_19796_.m_188503_(30) == 0) strafeDir *= -1;
                break;
            }
            case DISENGAGE:
            case KEEPAWAY: {
                // Fly away from target
                if (aiLevel >= 3 && this.f_19796_.m_188501_() > 0.7f) {
                    // Dash away
                    dashVec = toTarget.m_82490_(-config.moveSpeed * 3.0);
                    // A 30% chance at AI level 3 or above (random > 0.7) gives a 5-tick dash
                    // straight away from the target at 3 times move speed.
                    dashTimer = 5;
                    this.m_20334_(dashVec.f_82479_, dashVec.f_82480_, dashVec.f_82481_);
                } else {
                    // Without a dash, the stand retreats horizontally at 1.2 times move speed and
                    // replaces its vertical speed with a constant 0.2 climb.
                    Vec3 retreatDir = toTarget.m_82490_(-config.moveSpeed * 1.2);
                    retreatDir = new Vec3(retreatDir.f_82479_, 0.2, retreatDir.f_82481_);
                    this.m_20334_(retreatDir.f_82479_, retreatDir.f_82480_, retreatDir.f_82481_);
                }
                this.f_19864_ = true;
                break;
            }
            case DEFENSE:
            case COMBOED:
                // Hover still while under attack
                this.m_20256_(Vec3.f_82478_);
                this.f_19864_ = true;
                break;
            case IDLE: {
                // Hover at position with slight bobbing
                this.m_20334_(0, Math.sin(this.m_9236_().m_46467_() * 0.1) * 0.05, 0);
                this.f_19864_ = true;
                break;
            }
        }
    }

    // ==================== PILOT AI HELPERS ====================

    /**
     * Finds an entity that is attacking the user, or else the nearest entity close to the user.
     * Results are cached for RESCUE_SCAN_INTERVAL ticks to avoid re-scanning.
     */
    private LivingEntity findUserAttacker(LivingEntity user) {
        // Return cached result if scan interval hasn't elapsed
        if (rescueScanCD > 0) {
            // The countdown runs per call, not per tick. This method is only called while the user
            // is under attack and the stand is within 8 blocks of the user, so a cached result can
            // outlast RESCUE_SCAN_INTERVAL ticks.
            rescueScanCD--;
            return cachedRescueAttacker;
        }

        // Time to rescan
        rescueScanCD = RESCUE_SCAN_INTERVAL;
        cachedRescueAttacker = null;
        // The search box is centred on the stand, not the user; the checks below measure how close
        // each entity is to the user.
        List<LivingEntity> nearby = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(32.0),
                EntitySelector.f_20406_.and(EntitySelector.f_20403_)
        );
        // First priority: mobs whose current target is the user
        for (LivingEntity e : nearby) {
            // The user, the stand itself, calamity bugs and stands that belong to the same user
            // never count as attackers.
            if (e == user || e == this || e instanceof CalamityBugEntity) continue;
            if (e instanceof StandEntity<?,?> se && se.hasUser() && se.getUserOrThrow() == user) continue;
            // When several mobs are targeting the user, list order, not distance, decides which
            // one is returned.
            if (e instanceof Mob mob && mob.m_5448_() == user) {
                cachedRescueAttacker = e;
                return e;
            }
        }
        // Second: nearest entity close to user (catch mobs approaching)
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (LivingEntity e : nearby) {
            if (e == user || e == this || e instanceof CalamityBugEntity) continue;
            if (e instanceof StandEntity<?,?> se && se.hasUser() && se.getUserOrThrow() == user) continue;
            double dist = e.m_20280_(user);
            // This is a squared distance, so 100 means 10 blocks from the user. If nothing is that
            // close, null is returned and the caller falls back to normal targeting.
            if (dist < closestDist && dist < 100) { // within 10 blocks of user
                closest = e;
                closestDist = dist;
            }
        }
        cachedRescueAttacker = closest;
        return closest;
    }

    /**
     * Stalks a nearby player picked by weighted random, favouring the two Calamity Holders.
     * If the stalked player takes damage, Calamity Level is granted to the attacker.
     * Re-selects target every 10 seconds (200 ticks).
     */
    private void tickStalkBehavior(LivingEntity user, WonderOfUConfig config) {
        // Validate current stalk target
        boolean needReroll = false;
        // stalkRerollCD counts calls, and this method runs only on free-roam ticks without a
        // combat target. A reroll is forced when the count reaches zero, or when the stalked
        // player is removed, dead, in another level or more than 256 blocks away (65536 is 256
        // squared).
        if (this.stalkRerollCD > 0) {
            this.stalkRerollCD--;
        } else {
            needReroll = true;
        }
        if (this.stalkTarget == null || this.stalkTarget.m_213877_() || !this.stalkTarget.m_6084_()
                || this.stalkTarget.m_9236_() != this.m_9236_() || this.m_20280_(this.stalkTarget) > 65536.0) {
            needReroll = true;
        }

        // === Re-roll / Select new stalk target ===
        if (needReroll) {
            this.stalkRerollCD = 200; // 10 seconds

            // Candidates are players inside a 256-block box around the stand, other than the user,
            // that are still present and alive.
            List<Player> candidates = this.m_9236_().m_6443_(Player.class,
                    this.m_20191_().m_82400_(256.0),
                    p -> p != user && !p.m_213877_() && p.m_6084_());

            if (!candidates.isEmpty()) {
                // === Adaptive weighted probability ===
                // The two Calamity Holders are recognised by name
                Player firstHolder = null;
                Player secondHolder = null;
                for (Player p : candidates) {
                    // Holders are matched by exact display name. Any other candidate gets the flat
                    // weight from getStalkWeight.
                    String n = p.m_7755_().getString();
                    if (n.equals("holder_one")) firstHolder = p;
                    else if (n.equals("holder_two")) secondHolder = p;
                }

                // Base weights: equal
                double firstWeight = 80.0;
                double secondWeight = 80.0;

                // Health-based skew: lower HP → higher stalk probability
                if (firstHolder != null && secondHolder != null) {
                    float h1 = firstHolder.m_21223_();
                    float h2 = secondHolder.m_21223_();
                    float maxH = Math.max(h1, h2);
                    if (maxH > 0) {
                        double ratio = Math.abs(h1 - h2) / (double) maxH; // 0 ~ 1
                        // Example: h1 10 and h2 20 give ratio 0.5 and transfer 40, so the first
                        // holder's weight becomes 120 and the second's 40. Equal health leaves
                        // both at 80.
                        double transfer = ratio * 80.0;
                        if (h1 < h2) { firstWeight += transfer; secondWeight -= transfer; }
                        else if (h2 < h1) { firstWeight -= transfer; secondWeight += transfer; }
                    }
                }

                // Calculate total weight for the run
                double totalWeight = 0;
                // Each candidate is then picked with probability weight divided by the total.
                // Example: holders at 120 and 40 plus one other player at 25 give a total of 185,
                // so the first holder is picked about 65% of the time.
                for (Player p : candidates) totalWeight += getStalkWeight(p, firstWeight, secondWeight);

                // Pick target via weighted random
                double roll = this.m_217043_().m_188500_() * totalWeight;
                double cumulative = 0;
                for (Player p : candidates) {
                    cumulative += getStalkWeight(p, firstWeight, secondWeight);
                    if (roll < cumulative) {
                        // Rerolling onto the same player keeps the stored health baseline, so
                        // damage taken across a reroll is still credited.
                        if (this.stalkTarget != p) {
                            this.stalkTarget = p;
                            this.stalkLastHealth = p.m_21223_();
                        }
                        break;
                    }
                }
            } else {
                // With no candidates the target and baseline are cleared, and the else branch
                // below sends the stand back to the user.
                this.stalkTarget = null;
                this.stalkLastHealth = -1;
            }
        }

        // === Execute stalking behavior toward target ===
        if (this.stalkTarget != null && this.stalkTarget != user) {
            // The stand keeps about 8 to 14 blocks from the player: it closes in from farther out,
            // circles inside that band and backs off when closer.
            double stalkDistSqr = this.m_20280_(this.stalkTarget);
            double observeRange = 196; // 14 blocks² — ideal observation distance
            double closeRange = 64;    // 8 blocks²

            // Look at target
            Vec3 lookDir = this.stalkTarget.m_20182_().m_82546_(this.m_20182_());
            this.m_146922_((float) Math.toDegrees(Math.atan2(-lookDir.f_82479_, lookDir.f_82481_)));
            this.m_5616_(this.m_146908_());

            if (stalkDistSqr > observeRange) {
                // Fly toward target (observation position)
                Vec3 targetPos = this.stalkTarget.m_20182_().m_82520_(0, 2.0, 0);
                // Aims at a point two blocks above the player at 0.8 times move speed, with the
                // same fixed 0.3 sideways bend the approach state uses.
                Vec3 moveDir = targetPos.m_82546_(this.m_20182_()).m_82541_()
                        .m_82490_(config.moveSpeed * 0.8);
                Vec3 circle = new Vec3(-moveDir.f_82481_, 0, moveDir.f_82479_)
                        .m_82490_(0.3 * this.strafeDir);
                moveDir = moveDir.m_82549_(circle);
                this.m_20334_(moveDir.f_82479_, moveDir.f_82480_, moveDir.f_82481_);
                this.f_19864_ = true;
            } else if (stalkDistSqr > closeRange) {
                // Circle around target for observation
                this.strafeDir = (this.f_19797_ / 100) % 2 == 0 ? 1 : -1;
                // The orbit direction alternates every 100 ticks of the stand's age: tick 250
                // gives 250 / 100 = 2, which is even, so strafeDir is 1; tick 350 gives 3, so it
                // is -1. This orbit has no vertical speed.
                Vec3 toTarget = this.stalkTarget.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                Vec3 circle = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_)
                        .m_82490_(this.strafeDir * config.moveSpeed * 0.5);
                this.m_20334_(circle.f_82479_, 0, circle.f_82481_);
                this.f_19864_ = true;
            } else {
                // Too close: fly to a safer observation distance
                Vec3 retreat = this.m_20182_().m_82546_(this.stalkTarget.m_20182_()).m_82541_()
                        .m_82490_(config.moveSpeed * 0.6);
                // Backs away at 0.6 times move speed with a small 0.1 climb.
                retreat = new Vec3(retreat.f_82479_, 0.1, retreat.f_82481_);
                this.m_20334_(retreat.f_82479_, retreat.f_82480_, retreat.f_82481_);
                this.f_19864_ = true;
            }

            // Track target health changes → grant Calamity Level to attacker
            if (this.stalkLastHealth >= 0 && this.stalkTarget.m_21223_() < this.stalkLastHealth) {
                // Target took damage: find the last attacker
                DamageSource lastSource = this.stalkTarget.m_21225_();
                // Only a living cause other than the stalked player gains calamity, and damage
                // without a causing entity gives nothing. The baseline is refreshed after this
                // check on every call, so each drop is credited once, and healing only raises the
                // baseline.
                if (lastSource != null && lastSource.m_7639_() instanceof LivingEntity attacker
                        && attacker != this.stalkTarget) {
                    // Grant level 1 to the attacker
                    CalamityLevel.addLevel(attacker, 1.0f);
                }
            }
            this.stalkLastHealth = this.stalkTarget.m_21223_();
        } else {
            // No target and no observable players: return to user
            double distToUserSqr = this.m_20280_(user);
            // Returns to the user only when more than 3 blocks away (9 is 3 squared); closer than
            // that, the velocity is left unchanged.
            if (distToUserSqr > 9) {
                Vec3 currentPos = this.m_20182_();
                Vec3 userPos = user.m_20182_();
                Vec3 moveDir = userPos.m_82546_(currentPos).m_82541_()
                        .m_82490_(config.moveSpeed);
                this.m_20334_(moveDir.f_82479_, moveDir.f_82480_, moveDir.f_82481_);
                this.f_19864_ = true;
            }
        }
    }

    /**
     * Must check the same names as the holder lookup in tickStalkBehavior, because both the total
     * and the running sum of the weighted pick are built from this method.
     */
    private double getStalkWeight(Player p, double firstWeight, double secondWeight) {
        String n = p.m_7755_().getString();
        if (n.equals("holder_one")) return firstWeight;
        if (n.equals("holder_two")) return secondWeight;
        return 25.0; // non-Calamity Holders: flat weight
    }

    private boolean isTargetFacingUs(LivingEntity target) {
        Vec3 lookVec = target.m_20154_();
        Vec3 toUs = this.m_20182_().m_82546_(target.m_146892_()).m_82541_();
        return lookVec.m_82526_(toUs) > 0.7;
    }

    private void performAIComboAttack(LivingEntity target, WonderOfUConfig config) {
        LivingEntity user = this.getUser();
        if (user == null) return;

        // Check for commitment breakers
        boolean targetKnockedDown = target.m_21023_(JStatusRegistry.KNOCKDOWN.get());
        boolean targetStunned = target.m_21023_(MobEffects.f_19615_)
                || target.m_21023_(MobEffects.f_19599_);
        double distSqr = this.m_20280_(target);
        double distance = Math.sqrt(distSqr);
        boolean inMeleeRange = distSqr < 4.0; // 2 blocks squared
        boolean targetLowHealth = (target.m_21223_() / target.m_21233_()) < 0.3f;

        // === Update pilot AI state ===
        if (targetKnockedDown || targetStunned || targetLowHealth) {
            freeRoamBrainInfo.setState(AttackerBrainInfo.State.COMBOING);
        } else if (distance > config.attackRange * 1.5) {
            freeRoamBrainInfo.setState(AttackerBrainInfo.State.APPROACH);
        } else {
            freeRoamBrainInfo.setState(AttackerBrainInfo.State.PRESSURE);
        }
        freeRoamBrainInfo.tick();

        // === Try AttackSelector first for combo follow-ups and move variety ===
        CommonCooldownsComponent cooldowns = JComponentPlatformUtils.getCooldowns(user);
        StandEntity<?, ?> enemyStand = null;
        AbstractMove<?, ?> enemyAttack = null;
        int enemyMoveStun = 0;
        if (target instanceof StandEntity<?, ?> standTarget) {
            enemyStand = standTarget;
            enemyAttack = standTarget.getCurrentMove();
            enemyMoveStun = standTarget.getMoveStun();
        } else if (target.m_20202_() instanceof StandEntity<?, ?> standVehicle) {
            enemyStand = standVehicle;
            enemyAttack = standVehicle.getCurrentMove();
            enemyMoveStun = standVehicle.getMoveStun();
        }

        @SuppressWarnings("unchecked")
        AbstractMove<?, ? super WonderOfUEntity> selected =
            (AbstractMove<?, ? super WonderOfUEntity>)
            selectAttack(freeRoamBrainInfo, cooldowns, this, target,
                this.getMoveStun(), enemyMoveStun, distance, enemyStand, enemyAttack);

        if (selected != null && selected.getMoveClass() != null
                && selected.getMoveClass() != MoveClass.UTILITY) {
            // Attack selected by AttackSelector - use it with correct crouching variant
            this.m_20260_(selected.isCrouchingVariant());
            freeRoamAIInitiating = true;
            this.initMove(selected.getMoveClass());
            freeRoamAIInitiating = false;
            this.lastAIAttack = selected.getMoveClass();
            comboCount++;
            freeRoamAttackCD = Math.max(5, selected.getWindup() + selected.getDuration() / 2);
            return;
        }

        // === Fallback: manual combo sequence when AttackSelector returns nothing ===
        switch (comboStep) {
            case 0: // Light attack
                this.m_20260_(false);
                freeRoamAIInitiating = true;
                this.initMove(MoveClass.LIGHT);
                freeRoamAIInitiating = false;
                this.lastAIAttack = MoveClass.LIGHT;
                comboCount++;
                comboStep = 1;
                freeRoamAttackCD = 5;
                break;
            case 1: // Second light attack
                this.m_20260_(false);
                freeRoamAIInitiating = true;
                this.initMove(MoveClass.LIGHT);
                freeRoamAIInitiating = false;
                this.lastAIAttack = MoveClass.LIGHT;
                comboCount++;
                comboStep = 2;
                freeRoamAttackCD = 5;
                break;
            case 2: // Heavy attack
                this.m_20260_(false);
                freeRoamAIInitiating = true;
                this.initMove(MoveClass.HEAVY);
                freeRoamAIInitiating = false;
                this.lastAIAttack = MoveClass.HEAVY;
                comboCount++;
                comboStep = 3;
                freeRoamAttackCD = 8;
                break;
            case 3: // Barrage finisher
                this.m_20260_(false);
                freeRoamAIInitiating = true;
                this.initMove(MoveClass.BARRAGE);
                freeRoamAIInitiating = false;
                this.lastAIAttack = MoveClass.BARRAGE;
                comboCount = 0;
                comboStep = 0;
                freeRoamAttackCD = 25;
                break;
            default:
                comboStep = 0;
                this.m_20260_(false);
                freeRoamAIInitiating = true;
                this.initMove(MoveClass.LIGHT);
                freeRoamAIInitiating = false;
                this.lastAIAttack = MoveClass.LIGHT;
                comboCount++;
                freeRoamAttackCD = 5;
                break;
        }
    }

    // ==================== CALAMITY SYSTEM ====================

    /**
     * Finds the nearest entity with Calamity Level within 32 blocks and reduces its level.
     * Returns true if a valid target was found and a level was consumed.
     */
    private boolean consumeNearestCalamity(LivingEntity user, float amount) {
        // On a client level it returns false without searching. Otherwise the nearest afflicted
        // entity in the box around the stand, other than the user and the stand, loses the given
        // amount. The callers in onPerform ignore the result.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return false;
        LivingEntity calamityTarget = null;
        AABB calamityBox = this.m_20191_().m_82400_(32.0);
        for (LivingEntity e : serverLevel.m_45976_(LivingEntity.class, calamityBox)) {
            if (e == user || e == this) continue;
            if (CalamityLevel.hasCalamity(e)) {
                // Nearest is measured by squared distance from the stand, and on a tie the entity
                // found first is kept.
                if (calamityTarget == null || this.m_20280_(e) < this.m_20280_(calamityTarget)) {
                    calamityTarget = e;
                }
            }
        }
        if (calamityTarget != null) {
            CalamityLevel.subtractLevel(calamityTarget, amount);
            return true;
        }
        return false;
    }

    /**
     * Called once per second from the tick. Every living non-ally within 16 blocks of the user, by
     * true distance, gains 1.0 calamity; the box query only narrows the candidates. Example: an
     * entity 12 blocks away gains 1.0 per second, and one 20 blocks away gains nothing.
     */
    private void tickCalamityPassive(LivingEntity user) {
        AABB searchBox = AABB.m_165882_(user.m_20182_(), 32.0, 32.0, 32.0);
        List<LivingEntity> nearby = this.m_9236_().m_45976_(LivingEntity.class, searchBox);

        for (LivingEntity entity : nearby) {
            if (entity == user || user.m_7307_(entity)) continue;

            double distance = entity.m_20270_(user);
            if (distance <= 16.0) {
                CalamityLevel.addLevel(entity, 1.0f);
            }
        }
    }

    /**
     * Counters come first: while a counter is current and its move stun is below duration minus
     * windup, the hit triggers the counter, removes DAZED from the user and returns false without
     * calling super, so the stand takes no damage from that hit.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Counter Trigger on any damage received
        if (!this.m_9236_().m_5776_()) {
            AbstractMove<?, ?> currentMove = this.getCurrentMove();
            if (currentMove != null && currentMove.isCounter()) {
                // Example: a duration of 40 and a windup of 10 give a trigger point of 30, so the
                // counter fires only while move stun is 29 or lower.
                int windupPoint = currentMove.getDuration() - currentMove.getWindup();
                if (this.getMoveStun() < windupPoint) {
                    Entity countered = source.m_7639_();
                    ((AbstractCounterAttack) currentMove).counter(this, countered, source);
                    LivingEntity user = this.getUser();
                    if (user != null) {
                        user.m_21195_(JStatusRegistry.DAZED.get());
                    }
                    return false;
                }
            }
        }

        // Passive Calamity accumulation: any hit gives +0.2 level to the attacker
        if (!this.m_9236_().m_5776_() && source.m_7639_() instanceof LivingEntity attacker) {
            // Hits from the user or the user's allies add nothing. This step runs only when no
            // counter fired, because that path returns earlier.
            LivingEntity user = this.getUser();
            if (user != null && attacker != user && !user.m_7307_(attacker)) {
                CalamityLevel.addLevel(attacker, 0.2f);
            }
        }

        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        // The stand itself is immune to the Calamity effect
        if (effectInstance.m_19544_() == ModEffects.CALAMITY.get()) {
            return false;
        }
        return super.m_7301_(effectInstance);
    }

    /**
     * Applies move effects on the server only, and does nothing for a stand without a user.
     * Branches are chosen by move class and crouch flag, and each returns after its case. targets
     * is looped per entity, so an empty set skips the per-target effects but not the rest of a
     * branch. Many branches add Calamity Level to targets, then spend some through
     * consumeNearestCalamity.
     */
    public void onPerform(AbstractMove<?, ? super WonderOfUEntity> move, Set<LivingEntity> targets) {
        if (this.m_9236_().m_5776_()) return;

        LivingEntity user = this.getUser();
        if (user == null) return;

        MoveClass moveClass = move.getMoveClass();
        boolean isSneak = move.isCrouchingVariant();

        // === Light (standing): Poke - Calamity Level +0.1 and slowness ===
        if (moveClass == MoveClass.LIGHT && !isSneak) {
            for (LivingEntity target : targets) {
                CalamityLevel.addLevel(target, 0.1f);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0));
            }
            return;
        }

        // === Light (crouching): stun + debuffs, Calamity Level +0.1 ===
        if (moveClass == MoveClass.LIGHT && isSneak) {
            for (LivingEntity target : targets) {
                // Each target gets a 20-tick stun, a 60-tick effect, a stronger 20-tick slowness
                // and then 0.1 calamity, in that order.
                JCraft.stun(target, 20, 0);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 2));
                CalamityLevel.addLevel(target, 0.1f);
            }
            return;
        }

        // === Heavy (standing): Dynamic Burst - Calamity Level +0.8 ===
        if (moveClass == MoveClass.HEAVY && !isSneak) {
            for (LivingEntity target : targets) {
                CalamityLevel.addLevel(target, 0.8f);
            }
            // Runs once per performance after all targets have gained their level, even when
            // nothing was hit. A target marked a moment ago can be the nearest afflicted entity
            // and lose part of its new level.
            consumeNearestCalamity(user, 1.0f);
            return;
        }

        // === Barrage: Calamity Level +0.8 ===
        if (moveClass == MoveClass.BARRAGE) {
            for (LivingEntity target : targets) {
                CalamityLevel.addLevel(target, 0.8f);
            }
            consumeNearestCalamity(user, 1.0f);
            return;
        }

        // === Heavy (crouching): Pull targets in front of the user ===
        if (moveClass == MoveClass.HEAVY && isSneak) {
            Vec3 lookVec = user.m_20154_();
            Vec3 horizontalLook = new Vec3(lookVec.f_82479_, 0, lookVec.f_82481_).m_82541_();
            // The pull point is one block ahead of the user along the horizontal look direction,
            // at the user's feet height. All targets are moved to that same point and knocked down
            // for 60 ticks.
            Vec3 pullPos = user.m_20182_().m_82549_(horizontalLook.m_82490_(1.0));
            for (LivingEntity target : targets) {
                target.m_6021_(pullPos.f_82479_, user.m_20186_(), pullPos.f_82481_);
                target.m_7292_(new MobEffectInstance(JStatusRegistry.KNOCKDOWN.get(), 60, 0));
                CalamityLevel.addLevel(target, 0.8f);
            }
            consumeNearestCalamity(user, 1.0f);
            return;
        }

        // === Special 1: Calamity Taunt - in free-roam or remote, nearby mobs target Wonder of U ===
        if (moveClass == MoveClass.SPECIAL1) {
            // The taunt acts only while free-roaming or remote, and turns every mob within 16
            // blocks of the stand onto the stand, except the user and calamity bugs.
            if (!this.m_9236_().m_5776_() && (this.isFreeRoaming() || this.isRemote())) {
                AABB tauntBox = this.m_20191_().m_82400_(16.0);
                List<LivingEntity> nearby =
                        this.m_9236_().m_45976_(LivingEntity.class, tauntBox);
                for (LivingEntity entity : nearby) {
                    if (entity == user) continue;
                    if (entity == this) continue;
                    if (entity instanceof CalamityBugEntity) continue;
                    if (entity instanceof Mob mob) {
                        mob.m_6710_(this);
                    }
                }
            }
            return;
        }

        // === Utility (standing): leave remote, or toggle free-roam ===
        if (moveClass == MoveClass.UTILITY && !isSneak) {
            // Only player users can switch modes; for any other user this move does nothing here.
            if (!(user instanceof Player)) return;
            // Free-roam is remote but not controllable, so a standing utility press during
            // free-roam takes the else branch, which switches free-roam off and clears remote.
            // Entering free-roam sets the timer to REMOTE_DURATION and clears the attack cooldown,
            // so the AI can strike at once.
            if (this.isRemote() && this.remoteControllable()) {
                // Remote mode: standing utility exits remote (return to user)
                this.setRemote(false);
                remoteTimer = 0;
            } else {
                this.setFreeRoaming(!this.isFreeRoaming());
                if (this.isFreeRoaming()) {
                    freeRoamAttackCD = 0;
                    remoteTimer = REMOTE_DURATION;
                } else {
                    // Exiting free-roam → return to user, clear remote too
                    if (this.isRemote()) this.setRemote(false);
                    remoteTimer = 0;
                }
            }
            return;
        }
        if (moveClass == MoveClass.UTILITY && isSneak) {
            if (!(user instanceof Player)) return;
            if (this.isFreeRoaming()) {
                // Exit free-roam → release and return
                this.setFreeRoaming(false);
                if (this.isRemote()) this.setRemote(false);
                remoteTimer = 0;
                return;
            }
            // Toggle pilot mode
            boolean wasRemote = this.isRemote();
            // The result of togglePilotMode is read back through isRemote. Only a change from not
            // remote to remote sets PILOT_DURATION; any other outcome clears the timer.
            this.togglePilotMode();
            if (!wasRemote && this.isRemote()) {
                // Entered pilot mode: start the pilot timer
                remoteTimer = PILOT_DURATION;
            } else {
                remoteTimer = 0;
            }
            return;
        }

        // === Special 2 (standing): Car Rush - Calamity Level +1.0 + car charging the nearest entity ===
        if (moveClass == MoveClass.SPECIAL2 && !isSneak) {
            // The cast holds because onPerform returns at the top on a client level.
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            for (LivingEntity target : targets) {
                CalamityLevel.addLevel(target, 1.0f);
            }
            // Consumes 2.0 here, twice what the heavy and the barrage spend.
            consumeNearestCalamity(user, 2.0f);

            // Find car dash target: first hit target or nearest entity
            LivingEntity carTarget = null;
            if (!targets.isEmpty()) {
                // The first element of the target set is used, and which one comes first depends
                // on the set's iteration order. With no hits, the nearest living entity within 32
                // blocks of the stand, other than the user and the stand, becomes the homing
                // target.
                carTarget = targets.iterator().next();
            } else {
                // Fallback: nearest entity for charge dash
                AABB searchBox = this.m_20191_().m_82400_(32.0);
                List<LivingEntity> nearby =
                        serverLevel.m_45976_(LivingEntity.class, searchBox);
                for (LivingEntity e : nearby) {
                    if (e == user || e == this) continue;
                    if (carTarget == null || this.m_20280_(e) < this.m_20280_(carTarget)) {
                        carTarget = e;
                    }
                }
            }

            // Spawn car with charge mode (dash toward target)
            CarEntity car = new CarEntity(
                    EntityTypeRegistry.CAR.get(),
                    serverLevel);
            // The owner is stored as the stand's entity id. The car starts at the stand's position
            // and yaw, and with no carTarget it is spawned in charge mode without a homing target.
            car.setOwner(this.m_19879_());
            car.setChargeMode(true);
            car.m_7678_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.m_146908_(), 0);

            // Set target for homing
            if (carTarget != null) {
                car.setTargetEntity(carTarget.m_19879_());
            }
            serverLevel.m_7967_(car);

            // Car sound
            serverLevel.m_6263_(null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    1.0f, 0.5f);
            return;
        }

        // === Special 2 (crouching): Car mount - Calamity Level +1.0, summon and auto-mount ===
        if (moveClass == MoveClass.SPECIAL2 && isSneak) {
            if (!(user instanceof Player)) return;
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            // Calamity Level +1.0 to all targets
            for (LivingEntity target : targets) {
                CalamityLevel.addLevel(target, 1.0f);
            }
            consumeNearestCalamity(user, 2.0f);

            // Spawn and mount car at user position
            CarEntity car = new CarEntity(
                    EntityTypeRegistry.CAR.get(),
                    serverLevel);
            // Unlike the rush car, this one has no charge mode and starts at the user's position
            // and yaw. The user is then made to ride it, with the true argument forcing the mount.
            car.setOwner(this.m_19879_());
            car.m_7678_(
                    user.m_20185_(), user.m_20186_(), user.m_20189_(),
                    user.m_146908_(), 0);
            serverLevel.m_7967_(car);

            // Auto-mount user
            user.m_7998_(car, true);

            // Car sound
            serverLevel.m_6263_(null,
                    user.m_20185_(), user.m_20186_(), user.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    1.0f, 0.5f);
            return;
        }

        // === Special 3: Calamity Bug - throw 3 bugs ===
        if (moveClass == MoveClass.SPECIAL3) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            // Throw sound
            serverLevel.m_6263_(null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSoundRegistry.WONDER_OF_U_BUG_THROW.get(),
                    SoundSource.PLAYERS,
                    1.5f, 1.0f);

            // Consume calamity from the nearest afflicted entity
            consumeNearestCalamity(user, 1.0f);

            // Spawn 3 bugs
            for (int i = 0; i < 3; i++) {
                // Each bug starts within 0.25 blocks of the stand on x and z and 1.0 to 1.5 blocks
                // above it. It flies at 1.2 times the stand's look vector, plus a random spread of
                // up to 0.15 on x and z and a fixed lift of 0.2.
                CalamityBugEntity bug =
                        new CalamityBugEntity(EntityTypeRegistry.CALAMITY_BUG.get(), serverLevel);
                // Spread positions slightly
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.5;
                double offsetY = this.f_19796_.m_188500_() * 0.5;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.5;
                bug.m_7678_(
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY + 1.0,
                        this.m_20189_() + offsetZ,
                        this.m_146908_(),
                        this.m_146909_());
                bug.setOwner(this.m_19879_());
                // Launch in looking direction with slight spread
                Vec3 lookDir = this.m_20154_();
                double spread = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                bug.m_20334_(
                        lookDir.f_82479_ * 1.2 + spread,
                        lookDir.f_82480_ * 1.2 + 0.2,
                        lookDir.f_82481_ * 1.2 + (this.f_19796_.m_188500_() - 0.5) * 0.3);
                bug.f_19864_ = true;
                serverLevel.m_7967_(bug);
            }

            // Apply slow + weakness to hit targets
            for (LivingEntity target : targets) {
                // Each hit target gets weakness II for 40 ticks, slowness II for 20 ticks and 1.0
                // calamity.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1));
                CalamityLevel.addLevel(target, 1.0f);
            }
            return;
        }

        // === Ultimate: Calamity Rain - damage + calamity-based CC across all loaded areas ===
        if (moveClass == MoveClass.ULTIMATE) {
            triggerCalamityRain(user);
            return;
        }
    }

    /**
     * Calamity Rain: damages every loaded entity in every dimension based on its
     * Calamity Level, applies calamity-based CC, and clears all calamity.
     */
    private void triggerCalamityRain(LivingEntity user) {
        // The cast holds because onPerform returns on a client level. The sounds and particles
        // play once at the user, then every level the server holds is scanned.
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        MinecraftServer server = serverLevel.m_7654_();

        // Visual & sound effects
        serverLevel.m_6263_(null,
                user.m_20185_(), user.m_20186_(), user.m_20189_(),
                ModSoundRegistry.WONDER_OF_U_ULTIMATE.get(),
                SoundSource.PLAYERS,
                2.0f, 1.0f);

        serverLevel.m_6263_(null,
                user.m_20185_(), user.m_20186_(), user.m_20189_(),
                SoundEvents.f_12541_,
                SoundSource.PLAYERS,
                2.0f, 0.5f);

        // Large particle AoE ring at user position
        serverLevel.m_8767_(ParticleTypes.f_123769_,
                user.m_20185_(), user.m_20186_() + 3, user.m_20189_(),
                100, 10, 3, 10, 0.5);
        serverLevel.m_8767_(ParticleTypes.f_123787_,
                user.m_20185_(), user.m_20186_() + 5, user.m_20189_(),
                50, 8, 3, 8, 0.2);

        // === AoE targeting: ALL loaded areas of ALL dimensions ===
        // Minecraft max horizontal coordinate: ~2.9999984E7
        final double MC_MAX = 3.0e7;
        // One box covering the whole coordinate range makes each query return every loaded living
        // entity of its level.
        AABB globalSearch = new AABB(-MC_MAX, -MC_MAX, -MC_MAX, MC_MAX, MC_MAX, MC_MAX);

        for (ServerLevel otherLevel : server.m_129785_()) {
            List<LivingEntity> entities =
                    otherLevel.m_45976_(LivingEntity.class, globalSearch);

            for (LivingEntity entity : entities) {
                // Skip user and self
                if (entity == user || entity == this) continue;
                // Skip allies
                if (user.m_7307_(entity)) continue;
                // Only target entities with Calamity Level
                if (!CalamityLevel.hasCalamity(entity)) continue;

                // Base damage scales with calamity level: 1.5 per level
                int lvl = CalamityLevel.getLevel(entity);
                // getLevel yields an integer, so damage rises in steps of 1.5. Example: level 3
                // deals 4.5 true damage with 120 ticks (60 + 3 * 20) of crowd control; level 5
                // deals 7.5 for 160 ticks and also gets the knockback and the stun.
                float damage = lvl * 1.5f;
                // The damage source comes from the entity's own level, with the user as the
                // causing entity.
                DamageSource source =
                        otherLevel.m_269111_().m_269333_(user);
                Attacks.trueDamage(damage, source, entity);

                // === CC duration: 60 ticks plus 20 per calamity level ===
                int rainDuration = 60 + lvl * 20;
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, rainDuration, 1));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, rainDuration, 0));

                // Particle burst at each entity
                otherLevel.m_8767_(ParticleTypes.f_123769_,
                        entity.m_20185_(), entity.m_20186_() + 2, entity.m_20189_(),
                        30, 1.5, 2, 1.5, 0.3);
                otherLevel.m_8767_(ParticleTypes.f_123787_,
                        entity.m_20185_(), entity.m_20186_() + 3, entity.m_20189_(),
                        20, 1, 1.5, 1, 0.1);

                // Progressive CC based on level
                if (lvl >= 4) {
                    // Knockback away from the user
                    Vec3 kbDir = entity.m_20182_().m_82546_(user.m_20182_()).m_82541_();
                    // Pushes 0.5 per unit of horizontal direction away from the user, plus 0.3
                    // upward.
                    entity.m_5997_(kbDir.f_82479_ * 0.5, 0.3, kbDir.f_82481_ * 0.5);
                    entity.f_19864_ = true;
                }
                // Level 5 and above adds a 20-tick stun on top of the knockback. After the crowd
                // control the entity's own level is removed, and once every level has been
                // scanned, clearAll runs once for the server.
                if (lvl >= 5) {
                    // Stun + particles
                    JCraft.stun(entity, 20, 1);
                    otherLevel.m_8767_(ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(),
                            5, 0.5, 0.5, 0.5, 0.01);
                }

                // Clear this entity's calamity level
                CalamityLevel.remove(entity);
            }
        }

        // Clear entire level registry
        CalamityLevel.clearAll(server);
    }

}
