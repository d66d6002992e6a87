// Stand-in for net.arna.jcraft.common.ai.AttackerBrainInfo (JCraft): an AI attacker's level and current intent.
package net.arna.jcraft.common.ai;

public class AttackerBrainInfo {
    public enum State { IDLE, APPROACH, PRESSURE, COMBOING, COMBOED, DEFENSE, DISENGAGE, KEEPAWAY }

    private final int aiLevel;
    private State state = State.IDLE;
    private int stateTicks;

    public AttackerBrainInfo(int aiLevel) { this.aiLevel = aiLevel; }

    public int getAiLevel() { return aiLevel; }

    public State getState() { return state; }

    public void setState(State state) {
        if (this.state != state) stateTicks = 0;
        this.state = state;
    }

    public void tick() { stateTicks++; }
}
