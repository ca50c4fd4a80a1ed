// Stand-in for Mojang's Brigadier (not served by Maven Central): the command tree with parse, execute and completion.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns the builder it was given, whereas Brigadier's register builds and returns the
     * command node.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Parses space-separated words, trying literal children before argument children; never throws. */
    public ParseResults<S> parse(String input, S source) {
        ParseResults<S> result = new ParseResults<>(input, source, root);
        StringReader reader = new StringReader(input);
        while (reader.canRead()) {
            if (result.node != root) {
                if (reader.peek() != ' ') {
                    result.error = new CommandSyntaxException("Incorrect argument for command", reader.getCursor());
                    return result;
                }
                reader.setCursor(reader.getCursor() + 1);
            }
            int start = reader.getCursor();
            int end = input.indexOf(' ', start);
            String word = input.substring(start, end < 0 ? input.length() : end);
            ArgumentBuilder<S, ?> next = result.node.getArguments().stream()
                    .filter(child -> child.getType() == null && child.getName().equals(word)).findFirst().orElse(null);
            reader.setCursor(start + word.length());
            CommandSyntaxException error = null;
            // The first argument child that parses is taken and the rest are skipped, whereas
            // Brigadier parses every child and keeps the best-ranked result.
            for (ArgumentBuilder<S, ?> child : result.node.getArguments()) {
                if (next != null || child.getType() == null) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = child.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Incorrect argument for command", reader.getCursor());
                    }
                    result.arguments.put(child.getName(), value);
                    next = child;
                } catch (CommandSyntaxException e) {
                    error = error == null ? e : error;
                }
            }
            if (next == null) {
                result.error = error != null ? error
                        : new CommandSyntaxException("Unknown or incomplete command", start);
                return result;
            }
            result.node = next;
        }
        return result;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) {
            throw parse.error;
        }
        if (parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input.length());
        }
        return parse.node.getCommand().run(new CommandContext<>(source, parse.arguments));
    }

    /** Completes the text after the last space from the children of the node the earlier words lead to. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int start = parse.input.lastIndexOf(' ') + 1;
        String partial = parse.input.substring(start);
        ParseResults<S> prefix = parse(parse.input.substring(0, Math.max(0, start - 1)), parse.source);
        CommandContext<S> context = new CommandContext<>(parse.source, prefix.arguments);
        if (prefix.error != null) {
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        TreeSet<String> texts = new TreeSet<>();
        for (ArgumentBuilder<S, ?> child : prefix.node.getArguments()) {
            if (child.getType() == null && child.getName().startsWith(partial)) {
                texts.add(child.getName());
            } else if (child.getType() != null && child.getSuggestionsProvider() != null) {
                try {
                    SuggestionsBuilder builder = new SuggestionsBuilder(parse.input, start);
                    child.getSuggestionsProvider().getSuggestions(context, builder).join()
                            .getList().forEach(s -> texts.add(s.getText()));
                } catch (CommandSyntaxException ignored) {
                    // A failing provider contributes nothing.
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(texts.stream().map(Suggestion::new).toList()));
    }
}
