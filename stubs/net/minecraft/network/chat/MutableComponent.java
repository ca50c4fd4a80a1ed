// Stand-in for Minecraft (not served by Maven Central): a chat text that takes a style.
package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Colours are not shown by the stand-in's plain-text chat. */
    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        return withStyle(style);
    }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        return String.format(Locale.ROOT, Language.getInstance().getOrDefault(key), shown);
    }
}
