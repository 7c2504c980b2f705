package com.intellij.ide.Z.C;

/** A licence that carries its own handler and dates. */
public interface ZE extends com.intellij.proxy.Node {
}
