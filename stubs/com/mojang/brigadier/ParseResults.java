// Stand-in for Mojang's Brigadier (not served by Maven Central): the outcome of parsing an input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParseResults<S> {
    final String input;
    final S source;
    final Map<String, Object> arguments = new LinkedHashMap<>();
    ArgumentBuilder<S, ?> node;
    CommandSyntaxException error;

    ParseResults(String input, S source, ArgumentBuilder<S, ?> root) {
        this.input = input;
        this.source = source;
        this.node = root;
    }
}
