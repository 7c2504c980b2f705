package com.intellij.ide.account;

import com.intellij.proxy.Node;

/** A stored value of the account store. */
public class ValueRecord implements Node {
}
