// Stand-in for net.arna.jcraft.common.util.IJInputStateManagerHolder (JCraft): a player holding their JCraft input state.
package net.arna.jcraft.common.util;

public interface IJInputStateManagerHolder {
    default InputStateManager jcraft$getJInputStateManager() { return InputStateManager.of(this); }
}
