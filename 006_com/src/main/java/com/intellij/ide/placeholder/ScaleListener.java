package com.intellij.ide.placeholder;

public interface ScaleListener {
    void notifyChanged(final long p0, final ClientSession2 p1);
}
