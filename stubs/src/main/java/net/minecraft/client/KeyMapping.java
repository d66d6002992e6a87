// Stand-in for net.minecraft.client.KeyMapping (Minecraft): a named key with held state and a count of unconsumed presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    public final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        ALL.put(name, this);
    }

    public static KeyMapping byName(String name) { return ALL.get(name); }

    public static Iterable<KeyMapping> all() { return ALL.values(); }

    public String getName() { return name; }

    /** Holds or releases the key; going down counts one press. */
    public void setDown(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    public boolean m_90857_() { return down; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
