/*
 * Defines a minimal JCraft stand. MoveSetManager builds the move set from the registered stand
 * type and calls registerMoves, which binds the LIGHT attack to the LIGHT animation state. Each
 * State wraps an AzureLib command on base_controller and plays it by sending that command for the
 * stand. getStateValues and getBlockState hand the base class the full state list and the blocking
 * state.
 */
package com.example.myjcaddon.common.stand;

import com.example.myjcaddon.common.register.StandTypeRegistry;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;

import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSet;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.attack.moves.shared.SimpleAttack;
import net.arna.jcraft.common.util.StandAnimationState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * The plainest stand: idle, block and one light attack.
 */
public class ExampleStandEntity extends StandEntity<ExampleStandEntity, ExampleStandEntity.State> {

    public static final MoveSet<ExampleStandEntity, ExampleStandEntity.State> MOVE_SET =
            MoveSetManager.create(StandTypeRegistry.EXAMPLE_STAND, ExampleStandEntity::registerMoves, ExampleStandEntity.State.class);

    /**
     * withImpactSound and withInfo chain onto the attack; the two translation keys hold the move's
     * name and its description.
     */
    public static final SimpleAttack<ExampleStandEntity> LIGHT = SimpleAttack.<ExampleStandEntity>lightAttack(5,
            9, 0.65F, 5.0F, 11, 0.15F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withInfo(Component.m_237115_("move.myjcaddon.example_stand.light"),
                    Component.m_237115_("move.myjcaddon.example_stand.light.desc"));

    public ExampleStandEntity(EntityType<? extends ExampleStandEntity> type, Level world) {
        // The type argument is ignored: super always receives the type held by
        // StandTypeRegistry.EXAMPLE_STAND.
        super(StandTypeRegistry.EXAMPLE_STAND.get(), world);
    }

    private static void registerMoves(MoveMap<ExampleStandEntity, ExampleStandEntity.State> moveMap) {
        moveMap.register(MoveClass.LIGHT, LIGHT, State.LIGHT);
    }

    public enum State implements StandAnimationState<ExampleStandEntity> {
        /**
         * IDLE and BLOCK loop for as long as their state lasts, while LIGHT holds its last frame
         * until another state replaces it.
         */
        IDLE(AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP)),
        BLOCK(AzCommand.create("base_controller", "block", AzPlayBehaviors.LOOP)),
        LIGHT(AzCommand.create("base_controller", "light", AzPlayBehaviors.HOLD_ON_LAST_FRAME));

        private final AzCommand animator;

        State(AzCommand animator) {
            this.animator = animator;
        }

        @Override
        public void playAnimation(ExampleStandEntity attacker) {
            this.animator.sendForEntity(attacker);
        }
    }

    @NotNull
    @Override
    public ExampleStandEntity getThis() {
        return this;
    }

    @Override
    protected ExampleStandEntity.State[] getStateValues() {
        // values() returns a new array in declaration order: IDLE, BLOCK, LIGHT.
        return ExampleStandEntity.State.values();
    }

    @Override
    public ExampleStandEntity.State getBlockState() {
        return State.BLOCK;
    }
}
