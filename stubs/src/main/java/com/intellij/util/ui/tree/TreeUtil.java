// Stand-in for the host platform's TreeUtil.
package com.intellij.util.ui.tree;

public class TreeUtil {
}
