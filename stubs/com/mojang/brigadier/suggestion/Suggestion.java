// Stand-in for Mojang's Brigadier (not served by Maven Central): one completion candidate.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
