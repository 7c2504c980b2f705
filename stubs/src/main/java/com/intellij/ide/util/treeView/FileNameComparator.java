// Stand-in for the host platform's FileNameComparator.
package com.intellij.ide.util.treeView;

public class FileNameComparator {
}
