package com.intellij.ide.account;

import com.intellij.proxy.Node;

/** A node of the account model that carries licence context. */
public interface Context extends Node {
}
