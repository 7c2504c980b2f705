package com.intellij.ide.account;

/** Stops a JSON stream codec's parse once it has what it needs. */
public class StopParsingSignal extends RuntimeException {
}
