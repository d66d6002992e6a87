// Stand-in for net.minecraft.network.chat.Component (Minecraft): chat text; translatable keys resolve through a static language map.
package net.minecraft.network.chat;

import java.util.Map;

public interface Component {
    /**
     * Exists only here; Minecraft resolves translation keys through the active Language, not a map
     * set this way.
     */
    static void setLanguage(Map<String, String> language) {
        synchronized (MutableComponent.LANGUAGE) {
            MutableComponent.LANGUAGE.clear();
            MutableComponent.LANGUAGE.putAll(language);
        }
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }

    static MutableComponent m_237119_() { return m_237113_(""); }

    String getString();
}
