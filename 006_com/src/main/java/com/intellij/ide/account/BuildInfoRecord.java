package com.intellij.ide.account;

import com.intellij.proxy.Node;

/** A node of the account model that carries a build's information. */
public class BuildInfoRecord implements Node {
}
