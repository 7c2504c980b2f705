package com.intellij.ide.coroutine;

/** The element type of a guard-token array (see com.intellij.ide.placeholder.ModeState). */
public class Mode {
}
