package com.intellij.ide.Z;

/** A licence handler of an entry (ZU holds them; one of them is the current one). */
public interface V<T> {
}
