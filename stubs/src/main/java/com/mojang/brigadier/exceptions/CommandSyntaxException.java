// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (Brigadier): a parse or command error with its position.
package com.mojang.brigadier.exceptions;

/**
 * This stub takes a plain String message and has no CommandExceptionType or getType, unlike
 * Brigadier.
 */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public int getCursor() { return cursor; }

    public String getRawMessage() { return super.getMessage(); }

    @Override public String getMessage() {
        if (input == null || cursor < 0) return getRawMessage();
        int from = Math.max(0, cursor - 10);
        return getRawMessage() + " at position " + cursor + ": " + (from > 0 ? "..." : "") + input.substring(from, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
