// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft): literal or translatable text with formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;
    public final List<ChatFormatting> formats = new ArrayList<>();

    /** args null: literal text; otherwise text is a translation key. */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.formats.addAll(Arrays.asList(formats));
        return this;
    }

    @Override public String getString() {
        if (args == null) return text;
        String pattern;
        synchronized (LANGUAGE) { pattern = LANGUAGE.getOrDefault(text, text); }
        if (args.length == 0) return pattern;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            // Uses String.format, so specifiers like %d work here; Minecraft accepts only %s, %n$s
            // and %%.
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override public String toString() { return getString(); }
}
