// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier (Minecraft): an entity type's attributes and base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    final Map<Attribute, Double> baseValues;

    AttributeSupplier(Map<Attribute, Double> baseValues) { this.baseValues = Map.copyOf(baseValues); }

    public static Builder m_22244_() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) {
            baseValues.put(attribute, value);
            return this;
        }

        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(baseValues); }
    }
}
