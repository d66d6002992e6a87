// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft): named values (numbers, booleans as bytes, UUIDs, strings, compounds).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public boolean isEmpty() { return values.isEmpty(); }

    public void m_128405_(String key, int v) { values.put(key, v); }

    public void m_128350_(String key, float v) { values.put(key, v); }

    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    /**
     * Kept as a UUID object; Minecraft stores four ints.
     */
    public void m_128362_(String key, UUID v) { values.put(key, v); }

    public void m_128359_(String key, String v) { values.put(key, v); }

    public void m_128365_(String key, CompoundTag v) { values.put(key, v); }

    public void m_128473_(String key) { values.remove(key); }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public int m_128451_(String key) { return number(key).intValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public boolean m_128471_(String key) { return number(key).intValue() != 0; }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    /**
     * Gives null when absent or of another type; Minecraft's getUUID throws on a missing key.
     */
    public UUID m_128342_(String key) { return values.get(key) instanceof UUID u ? u : null; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    /**
     * Prints Java map syntax (key=value), not Minecraft's SNBT.
     */
    @Override public String toString() { return values.toString(); }
}
