// Stand-in for Minecraft (not served by Maven Central): a named key binding that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** A group of keys on the controls screen, translated as key.category.<namespace>.<path>. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }

    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this(name, type, key, "key.category." + category.id().namespace() + "." + category.id().path());
    }

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** A press of the key: every registered mapping bound to it counts a click. */
    public static void click(int key) {
        for (KeyMapping mapping : Minecraft.getInstance().keyMappings) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90859_() {
        return consumeClick();
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
