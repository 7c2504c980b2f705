// Stand-in for the host platform's LeafPsiElement.
package com.intellij.psi.impl.source.tree;

public class LeafPsiElement {
}
