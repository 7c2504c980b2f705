/*
 * A read-only view of source in reverse order, without copying, so changes to a mutable source
 * show through.
 */
package com.jetbrains.iteration;

import org.jetbrains.annotations.NotNull;

class ReversedCharSequence implements CharSequence {

    private final CharSequence source;

    public ReversedCharSequence(CharSequence source) {
        this.source = source;
    }

    public int length() {
        return source.length();
    }

    public char charAt(int index) {
        // Index 0 maps to the source's last char and length()-1 maps to its first.
        return (source.charAt(source.length() - index - 1));
    }

    @NotNull
    public CharSequence subSequence(int offset, int endOffset) {
        // Swapping and mirroring the bounds keeps the view consistent. For source "abcde",
        // subSequence(1,3) takes source.subSequence(2,4), which is "cd", and reversed gives "dc",
        // matching "edcba".
        int start = length();
        return (new ReversedCharSequence(source.subSequence(start - endOffset, start - offset)));
    }
}
