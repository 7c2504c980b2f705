// Stand-in for the host platform's TreeVisitor.
package com.intellij.ui.tree;

public interface TreeVisitor {
}
