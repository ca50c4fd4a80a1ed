// Stand-in for Mojang's Brigadier (not served by Maven Central): a cursor over the command input.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    /** Reads ASCII letters, digits and {@code _ - . +}; may return an empty string. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (peek() < 128 && Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
