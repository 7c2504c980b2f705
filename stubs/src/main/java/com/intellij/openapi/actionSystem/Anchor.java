// Stand-in for the host platform's Anchor: first, last, before or after an action.
package com.intellij.openapi.actionSystem;

public enum Anchor { FIRST, LAST, BEFORE, AFTER }
