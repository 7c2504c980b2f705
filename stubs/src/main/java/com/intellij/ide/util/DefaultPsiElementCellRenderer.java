// Stand-in for the host platform's DefaultPsiElementCellRenderer.
package com.intellij.ide.util;

public class DefaultPsiElementCellRenderer {
}
