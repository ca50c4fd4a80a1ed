// Stand-in for Mojang's Brigadier (not served by Maven Central): a command-tree node, built fluently.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    SuggestionProvider<S> suggestions;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Unlike Brigadier, which builds the child into a node and merges it with any child of the
     * same name, this stub stores the builder and appends duplicates.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public String getName() {
        return name;
    }

    /** Null for literal nodes. */
    public ArgumentType<?> getType() {
        return type;
    }

    public SuggestionProvider<S> getSuggestionsProvider() {
        return suggestions;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
