package com.intellij.ide.Z;

/** A licence handler that is told when it becomes the active one (through a hidden id). */
public interface g {
}
