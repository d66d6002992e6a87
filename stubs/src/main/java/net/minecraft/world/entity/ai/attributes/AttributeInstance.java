// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (Minecraft): base value plus modifiers by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute m_22099_() { return attribute; }

    public double m_22115_() { return baseValue; }

    /**
     * Only stores the value; Minecraft also marks the instance dirty so the change is synced, and
     * skips an unchanged value.
     */
    public void m_22100_(double value) { baseValue = value; }

    @Nullable public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void m_22120_(UUID id) { modifiers.remove(id); }

    /** base + additions, then + base-multiples of that, then times each (1 + total multiplier), clamped to the attribute's range. */
    public double m_22135_() {
        double added = baseValue;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) added += m.m_22218_();
        double value = added;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += added * m.m_22218_();
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }

    @Override public String toString() { return attribute + "=" + m_22135_() + " (base " + baseValue + ", " + modifiers.values() + ")"; }
}
