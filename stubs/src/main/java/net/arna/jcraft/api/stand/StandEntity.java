// Stand-in for net.arna.jcraft.api.stand.StandEntity (JCraft): a user's stand: stays beside its user (ahead while a move runs),
// starts moves from its type's move set, runs them tick by tick, takes remote inputs, desummons.
package net.arna.jcraft.api.stand;

import java.util.Set;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSet;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractCounterAttack;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.common.ai.AttackerBrainInfo;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.StandAnimationState;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class StandEntity<E extends StandEntity<E, S>, S extends Enum<S> & StandAnimationState<E>> extends Mob {
    private static final EntityDataAccessor<Integer> USER_ID = SynchedEntityData.m_135353_(StandEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> REMOTE = SynchedEntityData.m_135353_(StandEntity.class, EntityDataSerializers.f_135035_);

    static { JCraft.init(); }

    private final StandType standType;
    private LivingEntity user;
    private AbstractMove<?, ? super E> currentMove;
    private int moveStun, skin;
    private S state;
    private float alphaOverride = -1;
    private float remoteForward, remoteSide;
    private boolean remoteJump, remoteSneak;
    /** While set, the stand keeps its animation state when a move ends. */
    protected boolean idleOverride;
    protected Vec3 remoteSpeed = Vec3.f_82478_;
    protected int lastRemoteInputTime;

    protected StandEntity(StandType type, Level level) {
        this(type, type.getEntityType(), level);
    }

    protected StandEntity(StandType type, EntityType<? extends StandEntity<?, ?>> entityType, Level level) {
        super(entityType, level);
        this.standType = type;
        m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(USER_ID, -1);
        f_19804_.m_135372_(REMOTE, false);
    }

    public abstract E getThis();

    protected abstract S[] getStateValues();

    public S getBlockState() { return null; }

    public StandType getStandType() { return standType; }

    // ---- user ----

    /** The user; a client copy finds it by the synced id. */
    public LivingEntity getUser() {
        if (user == null && m_9236_().m_5776_() && m_9236_().m_6815_(f_19804_.m_135370_(USER_ID)) instanceof LivingEntity l) return l;
        return user;
    }

    public boolean hasUser() { return getUser() != null; }

    public LivingEntity getUserOrThrow() {
        LivingEntity u = getUser();
        if (u == null) throw new IllegalStateException(this + " has no user");
        return u;
    }

    public void setUser(LivingEntity user) {
        this.user = user;
        f_19804_.m_135381_(USER_ID, user == null ? -1 : user.m_19879_());
    }

    public int getSkin() { return skin; }

    public void setSkin(int skin) { this.skin = skin; }

    public void setAlphaOverride(float alpha) { alphaOverride = alpha; }

    /** Whether the stand stays beside its user when not remote. */
    public boolean defaultToNear() { return true; }

    public void desummon() {
        LivingEntity u = getUser();
        if (u != null) {
            CommonStandComponent c = JComponentPlatformUtils.getStandComponent(u);
            if (c.getStand() == this) c.setStand(null);
        }
        m_146870_();
    }

    // ---- state ----

    public S getState() { return state; }

    public void setState(S state) {
        this.state = state;
        if (state != null) state.playAnimation(getThis());
    }

    public void setStateNoReset(S state) {
        if (this.state != state) setState(state);
    }

    private S idleState() { return getStateValues()[0]; }

    // ---- moves ----

    public AbstractMove<?, ? super E> getCurrentMove() { return currentMove; }

    public void setCurrentMove(AbstractMove<?, ? super E> move) { currentMove = move; }

    public int getMoveStun() { return moveStun; }

    public void setMoveStun(int moveStun) { this.moveStun = moveStun; }

    @SuppressWarnings("unchecked")
    public MoveSet<E, S> getMoveSet() { return (MoveSet<E, S>) MoveSetManager.get(standType); }

    /** Starts the move set's move for the key: its followup during a move of that key, else the crouching variant when sneaking;
     *  refused while another move runs or while the key's cooldown lasts, which the move then sets. */
    @SuppressWarnings("unchecked")
    public boolean initMove(MoveClass moveClass) {
        MoveSet<E, S> set = getMoveSet();
        MoveMap.Entry<E, S> entry = set == null ? null : set.getMoveMap().get(moveClass);
        if (entry == null || m_9236_().m_5776_()) return false;
        LivingEntity u = getUser();
        AbstractMove<?, ? super E> move = entry.getMove();
        S moveState = entry.getState();
        if (currentMove != null && moveStun > 0) {
            AbstractMove<?, ? super E> followup = currentMove.getFollowup();
            if (followup == null || currentMove.getMoveClass() != moveClass || moveStun >= currentMove.getDuration() - currentMove.getWindup())
                return false;
            move = followup;
            moveState = entry.getFollowupState() != null ? entry.getFollowupState() : (S) followup.getAnim();
        } else {
            CommonCooldownsComponent cooldowns = u == null ? null : JComponentPlatformUtils.getCooldowns(u);
            CooldownType type = moveClass.getDefaultCooldownType();
            if (cooldowns != null && cooldowns.getCooldown(type) > 0) return false;
            boolean sneaking = m_6144_() || (u != null && u.m_6144_());
            if (sneaking && move.getCrouchingVariant() != null) {
                move = move.getCrouchingVariant();
                if (entry.getCrouchingState() != null) moveState = entry.getCrouchingState();
            }
            if (cooldowns != null) cooldowns.setCooldown(type, move.getCooldown());
        }
        setMove(move, moveState);
        return true;
    }

    public void setMove(AbstractMove<?, ? super E> move, S moveState) {
        currentMove = move;
        moveStun = move.getDuration();
        if (moveState != null) setState(moveState);
        move.onInitiate(getThis());
    }

    public void cancelMove() {
        currentMove = null;
        moveStun = 0;
        if (!idleOverride) setState(idleState());
    }

    /** Called after a move hit (or, for moves without a hitbox, after its windup). */
    public void onPerform(AbstractMove<?, ? super E> move, Set<LivingEntity> targets) {}

    /** A hit on this stand or its user during a counter window: the counter answers it. Returns whether the hit is cancelled. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean counterHit(DamageSource source) {
        if (!(currentMove instanceof AbstractCounterAttack counter) || !counter.inWindow(moveStun)) return false;
        Entity attacker = source.m_7639_();
        if (attacker == this || (attacker != null && attacker == getUser())) return false;
        counter.counter(getThis(), attacker, source);
        return true;
    }

    private void tickMove(LivingEntity u) {
        AbstractMove<?, ? super E> move = currentMove;
        if (move == null) return;
        int sinceWindup = move.getDuration() - move.getWindup() - moveStun;
        if (sinceWindup >= 0 && move.performsAt(sinceWindup)) {
            onPerform(move, move.perform(getThis(), u));
            if (currentMove != move) return;
        }
        if (moveStun <= 0) {
            cancelMove();
            if (move instanceof AbstractCounterAttack<?, ?> && u != null) whiff(move, u);
            return;
        }
        moveStun--;
        move.activeTick(getThis(), moveStun);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void whiff(AbstractMove<?, ? super E> move, LivingEntity u) {
        ((AbstractCounterAttack) move).whiff(getThis(), u);
    }

    /** For AI users: a move off cooldown that fits the distance, a counter while the enemy attacks; null while moving. */
    public AbstractMove<?, ? super E> selectAttack(AttackerBrainInfo info, CommonCooldownsComponent cooldowns, LivingEntity attacker,
            LivingEntity target, int moveStun, int enemyMoveStun, double distance, StandEntity<?, ?> enemyStand, AbstractMove<?, ?> enemyAttack) {
        MoveSet<E, S> set = getMoveSet();
        if (set == null || moveStun > 0 || target == null) return null;
        boolean enemyAttacking = enemyAttack != null && enemyMoveStun > 0;
        for (MoveMap.Entry<E, S> entry : set.getMoveMap().entries()) {
            AbstractMove<?, ? super E> move = entry.getMove();
            if (cooldowns != null && cooldowns.getCooldown(move.getMoveClass().getDefaultCooldownType()) > 0) continue;
            if (move.isCounter()) {
                if (enemyAttacking) return move;
            } else if (move instanceof AbstractSimpleAttack<?, ?> attack && attack.getDamage() > 0
                    && distance <= 1.0 + attack.getMoveDistance() + attack.getHitboxSize()) {
                return move;
            }
        }
        return null;
    }

    // ---- remote ----

    public boolean isRemote() { return f_19804_.m_135370_(REMOTE); }

    public void setRemote(boolean remote) {
        if (remote == isRemote()) return;
        f_19804_.m_135381_(REMOTE, remote);
        if (remote) beginRemote();
        else endRemote();
    }

    protected void beginRemote() { remoteSpeed = Vec3.f_82478_; }

    protected void endRemote() {
        remoteSpeed = Vec3.f_82478_;
        updateRemoteInputs(0, 0, false, false);
    }

    public boolean remoteControllable() { return true; }

    public void togglePilotMode() {
        if (remoteControllable()) setRemote(!isRemote());
    }

    public void updateRemoteInputs(float forward, float side, boolean jump, boolean sneak) {
        remoteForward = forward;
        remoteSide = side;
        remoteJump = jump;
        remoteSneak = sneak;
        lastRemoteInputTime = f_19797_;
    }

    public float getRemoteForwardInput() { return remoteForward; }
    public float getRemoteSideInput() { return remoteSide; }
    public boolean getRemoteJumpInput() { return remoteJump; }
    public boolean getRemoteSneakInput() { return remoteSneak; }

    // ---- tick ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity u = getUser();
        if (m_9236_().m_5776_()) {
            if (u != null) JComponentPlatformUtils.getStandComponent(u).setStand(this);
            return;
        }
        if (user != null && (user.m_213877_() || user.m_21224_())) {
            desummon();
            return;
        }
        if (state == null) setState(idleState());
        if (u != null && !isRemote() && defaultToNear()) followUser(u);
        else if (isRemote()) remoteMove(u);
        tickMove(u);
    }

    /** Beside the user, or just ahead of them while a move runs, facing where they look. */
    private void followUser(LivingEntity u) {
        Vec3 look = u.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        flat = flat.m_82556_() < 1.0E-6 ? new Vec3(0, 0, 1) : flat.m_82541_();
        Vec3 side = new Vec3(-flat.f_82481_, 0, flat.f_82479_);
        Vec3 pos = currentMove != null ? u.m_20182_().m_82549_(flat.m_82490_(0.8))
                : u.m_20182_().m_82549_(flat.m_82490_(-0.6)).m_82549_(side.m_82490_(0.6));
        m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, u.m_146908_(), u.m_146909_());
        m_5616_(u.m_146908_());
        m_20256_(Vec3.f_82478_);
    }

    /** Remote: moves by the inputs along the user's facing (or its own without a user); without input it keeps its course,
     *  or holds still while a move runs. */
    private void remoteMove(LivingEntity u) {
        if (remoteForward == 0 && remoteSide == 0 && !remoteJump && !remoteSneak) {
            if (currentMove != null) m_20256_(Vec3.f_82478_);
            return;
        }
        float yaw = u != null ? u.m_146908_() : m_146908_();
        double s = Math.sin(Math.toRadians(yaw)), c = Math.cos(Math.toRadians(yaw));
        double speed = 0.3;
        double dx = (-s * remoteForward - c * remoteSide) * speed;
        double dz = (c * remoteForward - s * remoteSide) * speed;
        double dy = (remoteJump ? speed : 0) - (remoteSneak ? speed : 0);
        m_20334_(dx, dy, dz);
        m_146922_(yaw);
    }
}
