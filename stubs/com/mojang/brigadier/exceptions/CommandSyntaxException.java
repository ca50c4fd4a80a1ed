// Stand-in for Mojang's Brigadier (not served by Maven Central): an error in the command input, with its position.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message, int cursor) {
        super(message + " at position " + cursor, null, false, false);
    }
}
