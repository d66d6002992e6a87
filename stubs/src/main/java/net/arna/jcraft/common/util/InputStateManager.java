// Stand-in for net.arna.jcraft.common.util.InputStateManager (JCraft): a player's JCraft inputs (dashing).
package net.arna.jcraft.common.util;

import java.util.Map;
import java.util.WeakHashMap;

public class InputStateManager {
    private static final Map<Object, InputStateManager> BY_HOLDER = new WeakHashMap<>();

    public boolean dashing;

    static synchronized InputStateManager of(Object holder) {
        return BY_HOLDER.computeIfAbsent(holder, h -> new InputStateManager());
    }
}
