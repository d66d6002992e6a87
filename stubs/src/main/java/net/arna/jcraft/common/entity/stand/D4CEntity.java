// Stand-in for net.arna.jcraft.common.entity.stand.D4CEntity (JCraft): JCraft's plain D4C stand (jcraft:d4c) with
// light, heavy and barrage moves.
package net.arna.jcraft.common.entity.stand;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSet;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.attack.moves.shared.MainBarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.SimpleAttack;
import net.arna.jcraft.common.util.StandAnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class D4CEntity extends StandEntity<D4CEntity, D4CEntity.State> {
    public static final MoveSet<D4CEntity, State> MOVE_SET = MoveSetManager.create(() -> JCraft.D4C, D4CEntity::registerMoves, State.class);

    public static final SimpleAttack<D4CEntity> LIGHT = SimpleAttack.<D4CEntity>lightAttack(5, 9, 0.5F, 5.0F, 10, 0.2F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1);
    public static final SimpleAttack<D4CEntity> HEAVY = new SimpleAttack<D4CEntity>(160, 10, 18, 0.5F, 7.0F, 20, 2.0F, 1.0F, -0.1F)
            .withImpactSound(JSoundRegistry.IMPACT_1)
            .withLaunch();
    public static final MainBarrageAttack<D4CEntity> BARRAGE = new MainBarrageAttack<D4CEntity>(240, 0, 40, 0.5F, 1.0F, 20, 2.0F, 0.1F, 0.0F, 3, 1.0F);

    public D4CEntity(EntityType<? extends D4CEntity> type, Level level) {
        super(JCraft.D4C, type, level);
    }

    private static void registerMoves(MoveMap<D4CEntity, State> moves) {
        moves.register(MoveClass.LIGHT, LIGHT, State.LIGHT);
        moves.register(MoveClass.HEAVY, HEAVY, State.HEAVY);
        moves.register(MoveClass.BARRAGE, BARRAGE, State.BARRAGE);
    }

    public enum State implements StandAnimationState<D4CEntity> {
        IDLE(AzPlayBehaviors.LOOP), BLOCK(AzPlayBehaviors.LOOP), LIGHT(AzPlayBehaviors.HOLD_ON_LAST_FRAME), HEAVY(AzPlayBehaviors.HOLD_ON_LAST_FRAME),
        BARRAGE(AzPlayBehaviors.LOOP), COUNTER(AzPlayBehaviors.HOLD_ON_LAST_FRAME), COUNTER_MISS(AzPlayBehaviors.HOLD_ON_LAST_FRAME);

        private final AzCommand animation;

        State(AzPlayBehaviors behavior) { animation = AzCommand.create("base_controller", name().toLowerCase(), behavior); }

        @Override
        public void playAnimation(D4CEntity attacker) { animation.sendForEntity(attacker); }
    }

    @Override
    public D4CEntity getThis() { return this; }

    @Override
    protected State[] getStateValues() { return State.values(); }

    @Override
    public State getBlockState() { return State.BLOCK; }
}
