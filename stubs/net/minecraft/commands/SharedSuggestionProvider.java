// Stand-in for Minecraft (not served by Maven Central): suggestion helpers shared by command sources.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    /** Suggests the words that start with what has been typed so far, ignoring case. */
    static CompletableFuture<Suggestions> suggest(String[] words, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (word.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(word);
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82967_(String[] words, SuggestionsBuilder builder) {
        return suggest(words, builder);
    }
}
