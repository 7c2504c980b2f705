package com.intellij.ide.Z.C;

import com.intellij.ide.Z.V;

/** A licence handler that is released through a hidden id when another one replaces it. */
public interface ZC extends V<Object> {
}
