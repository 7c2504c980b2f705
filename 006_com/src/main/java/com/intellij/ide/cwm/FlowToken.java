package com.intellij.ide.cwm;

/** The element type of a guard-token array (see {@link com.intellij.ide.placeholder.FlowTokens}). */
public class FlowToken {
}
