// Stand-in for the host platform's TokenSet.
package com.intellij.psi.tree;

public class TokenSet {
}
