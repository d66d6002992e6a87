/*
 * Declares the abstract D4C stand that its evolutions extend. It holds the D4C move set as static
 * move objects, built once when the class loads, and the animation states those moves play. It
 * also names the block animation. When a move starts, initMove replaces that move's cooldown with
 * the value the config holds at that moment. When a move is performed, onPerform sends SPECIAL1 to
 * the flag handler and every other move to the parent stand.
 */
package com.example.myjcaddon.common.stand;

import com.example.myjcaddon.common.config.WonderOfUConfig;
import com.example.myjcaddon.common.register.ModSoundRegistry;
import com.example.myjcaddon.common.stand.d4c.AnnihilationCounter;
import com.example.myjcaddon.common.stand.d4c.FlagRecallAttack;

import java.util.Set;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.attack.moves.shared.MainBarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.SimpleAttack;
import net.arna.jcraft.common.util.StandAnimationState;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * D4C base stand: the D4C moves (manual page 4) that its evolutions register in their move sets.
 * Cooldowns come from the {@code d4c*Cd} values of {@link WonderOfUConfig}.
 */
public abstract class D4CBaseEntity extends StandEntity<D4CBaseEntity, D4CBaseEntity.State> {

    /**
     * Read once, when the class initializes. The int cooldowns passed to the move constructors
     * below are copied from it at that moment, so later config edits do not change them. initMove
     * reads the config again for that reason.
     */
    private static final WonderOfUConfig CONFIG = WonderOfUConfig.get();

    // === Light: Chop (fast starter), crouching Clamp, follow-up ===
    public static final SimpleAttack<D4CBaseEntity> LIGHT_SNEAK = new SimpleAttack<D4CBaseEntity>(CONFIG.d4cLightCd,
            6, 12, 0.5F, 2.0F, 20, 1.2F, 0.1F, 0.0F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.light_sneak"),
                    Component.m_237115_("move.myjcaddon.d4c.light_sneak.desc"));
    /**
     * Its cooldown is 0. It can only be reached through LIGHT's follow-up. It must stay above
     * LIGHT, because LIGHT's initializer names it and Java rejects a forward reference to a static
     * field.
     */
    public static final SimpleAttack<D4CBaseEntity> LIGHT_FOLLOWUP = new SimpleAttack<D4CBaseEntity>(0,
            6, 14, 0.65F, 5.0F, 12, 1.5F, 1.2F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withLaunch()
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.light_followup"),
                    Component.m_237115_("move.myjcaddon.d4c.light_followup.desc"));
    /**
     * Chains two moves declared above it. The follow-up comes after a hit, and the crouching
     * variant is chosen when the user crouches. Both must already be initialized, because static
     * fields initialize in textual order.
     */
    public static final SimpleAttack<D4CBaseEntity> LIGHT = new SimpleAttack<D4CBaseEntity>(CONFIG.d4cLightCd,
            3, 9, 0.65F, 5.0F, 11, 1.5F, 0.15F, -0.1F)
            .withFollowup(LIGHT_FOLLOWUP)
            .withCrouchingVariant(LIGHT_SNEAK)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.light"),
                    Component.m_237115_("move.myjcaddon.d4c.light.desc"));

    // === Heavy: Charge (6 blocks), crouching variant with its follow-up ===
    public static final SimpleAttack<D4CBaseEntity> HEAVY_SNEAK_FOLLOWUP = new SimpleAttack<D4CBaseEntity>(0,
            6, 14, 0.5F, 4.0F, 15, 1.5F, 1.2F, 0.0F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withLaunch()
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.heavy_sneak_followup"),
                    Component.m_237115_("move.myjcaddon.d4c.heavy_sneak_followup.desc"));
    /**
     * Sits in the middle of a chain: HEAVY's crouching variant is this move, and this move's
     * follow-up is HEAVY_SNEAK_FOLLOWUP. The declaration order of the three fields has to follow
     * that chain.
     */
    public static final SimpleAttack<D4CBaseEntity> HEAVY_SNEAK = new SimpleAttack<D4CBaseEntity>(CONFIG.d4cHeavyCd,
            8, 16, 1.0F, 5.0F, 20, 1.5F, 0.0F, 0.0F)
            .withFollowup(HEAVY_SNEAK_FOLLOWUP)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.heavy_sneak"),
                    Component.m_237115_("move.myjcaddon.d4c.heavy_sneak.desc"));
    /**
     * HEAVY and HEAVY_SNEAK share the d4cHeavyCd cooldown. HEAVY's crouching variant is
     * HEAVY_SNEAK, which is declared above it.
     */
    public static final SimpleAttack<D4CBaseEntity> HEAVY = new SimpleAttack<D4CBaseEntity>(CONFIG.d4cHeavyCd,
            10, 20, 6.0F, 6.0F, 20, 2.0F, 1.0F, 0.0F)
            .withCrouchingVariant(HEAVY_SNEAK)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.heavy"),
                    Component.m_237115_("move.myjcaddon.d4c.heavy.desc"));

    // === Barrage: many punches, high stun ===
    public static final MainBarrageAttack<D4CBaseEntity> BARRAGE = new MainBarrageAttack<D4CBaseEntity>(CONFIG.d4cBarrageCd,
            0, 40, 0.65F, 0.9F, 30, 2.25F, 0.1F, 0.0F, 3, 1.25F)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.barrage"),
                    Component.m_237115_("move.myjcaddon.d4c.barrage.desc"));

    // === Special 1: plant a flag, recall to it (started in onPerform) ===
    public static final FlagRecallAttack SPECIAL1 = new FlagRecallAttack(CONFIG.d4cSpecial1Cd,
            5, 10, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0.0F);

    // === Special 2: grab, three shots for 9; crouching: three shots of 3 each ===
    public static final MainBarrageAttack<D4CBaseEntity> SPECIAL2_SNEAK = new MainBarrageAttack<D4CBaseEntity>(CONFIG.d4cSpecial2Cd,
            5, 25, 2.0F, 3.0F, 10, 1.5F, 0.1F, 0.0F, 10, 0.5F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.special2_sneak"),
                    Component.m_237115_("move.myjcaddon.d4c.special2_sneak.desc"));
    /**
     * The crouching variant is a MainBarrageAttack, while the move itself is a SimpleAttack. Both
     * take d4cSpecial2Cd.
     */
    public static final SimpleAttack<D4CBaseEntity> SPECIAL2 = new SimpleAttack<D4CBaseEntity>(CONFIG.d4cSpecial2Cd,
            8, 20, 0.5F, 9.0F, 30, 1.5F, 0.0F, 0.0F)
            .withCrouchingVariant(SPECIAL2_SNEAK)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.special2"),
                    Component.m_237115_("move.myjcaddon.d4c.special2.desc"));

    // === Special 3: Annihilation counter ===
    public static final AnnihilationCounter SPECIAL3 = new AnnihilationCounter(CONFIG.d4cSpecial3Cd, 10, 40, 0.5F);

    // === Utility: flag wave, a dash that knocks down ===
    public static final SimpleAttack<D4CBaseEntity> UTILITY = new SimpleAttack<D4CBaseEntity>(CONFIG.d4cUtilityCd,
            5, 15, 3.0F, 2.0F, 40, 1.5F, 0.5F, 0.0F)
            .withLaunch()
            .withSound(ModSoundRegistry.D4C_FLAG)
            .withInfo(Component.m_237115_("move.myjcaddon.d4c.utility"),
                    Component.m_237115_("move.myjcaddon.d4c.utility.desc"));

    /**
     * Protected, so only subclasses can build one. Each evolution passes its own StandType and
     * entity type.
     */
    protected D4CBaseEntity(StandType standType, EntityType<? extends D4CBaseEntity> type, Level world) {
        super(standType, type, world);
    }

    /**
     * Each state names one animation on the "base_controller" controller. IDLE, BLOCK and BARRAGE
     * loop until another state replaces them. Every other state stops and holds its last frame.
     */
    public enum State implements StandAnimationState<D4CBaseEntity> {
        IDLE(AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP)),
        BLOCK(AzCommand.create("base_controller", "block", AzPlayBehaviors.LOOP)),
        LIGHT(AzCommand.create("base_controller", "light", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        LIGHT_SNEAK(AzCommand.create("base_controller", "light_sneak", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        LIGHT_FOLLOWUP(AzCommand.create("base_controller", "light_followup", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        HEAVY(AzCommand.create("base_controller", "heavy", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        HEAVY_SNEAK(AzCommand.create("base_controller", "heavy_sneak", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        HEAVY_SNEAK_FOLLOWUP(AzCommand.create("base_controller", "heavy_sneak_followup", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        BARRAGE(AzCommand.create("base_controller", "barrage", AzPlayBehaviors.LOOP)),
        SPECIAL1(AzCommand.create("base_controller", "special1", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL2(AzCommand.create("base_controller", "special2", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL2_SNEAK(AzCommand.create("base_controller", "special2_sneak", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        SPECIAL3(AzCommand.create("base_controller", "special3", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        UTILITY(AzCommand.create("base_controller", "utility", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        ULTIMATE(AzCommand.create("base_controller", "ultimate", AzPlayBehaviors.HOLD_ON_LAST_FRAME)),
        COUNTER_MISS(AzCommand.create("base_controller", "counter_miss", AzPlayBehaviors.HOLD_ON_LAST_FRAME));

        /**
         * The command is built once per constant, when the enum loads, and reused on every play.
         */
        private final AzCommand animator;

        State(AzCommand animator) {
            this.animator = animator;
        }

        /**
         * Sends this state's animation command for the given stand entity.
         */
        @Override
        public void playAnimation(D4CBaseEntity attacker) {
            this.animator.sendForEntity(attacker);
        }
    }

    /**
     * BLOCK is the state played while blocking. It loops, so the pose holds for as long as the
     * block lasts.
     */
    @Override
    public State getBlockState() {
        return State.BLOCK;
    }

    /** A started move's key cools down for the config's current {@code d4c*Cd} value, so /jcwon d4c applies at once. */
    @Override
    public boolean initMove(MoveClass moveClass) {
        // If the parent refuses the move, the method returns false and writes no cooldown.
        if (!super.initMove(moveClass)) return false;
        // Without a user there is no cooldown component to write to, so the parent's result
        // stands.
        if (hasUser()) {
            WonderOfUConfig config = WonderOfUConfig.get();
            // For example, if d4cHeavyCd is changed to 50 after load, the next HEAVY gets 50, not
            // the value HEAVY was built with. Any move class without its own case gets
            // d4cUtilityCd.
            int cooldown = switch (moveClass) {
                case LIGHT -> config.d4cLightCd; case HEAVY -> config.d4cHeavyCd; case BARRAGE -> config.d4cBarrageCd;
                case SPECIAL1 -> config.d4cSpecial1Cd; case SPECIAL2 -> config.d4cSpecial2Cd; case SPECIAL3 -> config.d4cSpecial3Cd;
                case ULTIMATE -> config.d4cUltimateCd; default -> config.d4cUtilityCd;
            };
            // Writes to the move class's default cooldown type after the parent has run, so this
            // value replaces whatever the parent set.
            JComponentPlatformUtils.getCooldowns(getUserOrThrow()).setCooldown(moveClass.getDefaultCooldownType(), cooldown);
        }
        return true;
    }

    /** SPECIAL1 plants or recalls to the flag; every other move goes on to the stand. */
    @Override
    public void onPerform(AbstractMove<?, ? super D4CBaseEntity> move, Set<LivingEntity> targets) {
        // Skipping super stops the parent from running SPECIAL1 as an ordinary move. With no user,
        // SPECIAL1 falls through to the parent.
        if (move.getMoveClass() == MoveClass.SPECIAL1 && hasUser()) {
            FlagRecallAttack.handleActivation(this, getUserOrThrow());
            return;
        }
        super.onPerform(move, targets);
    }
}
