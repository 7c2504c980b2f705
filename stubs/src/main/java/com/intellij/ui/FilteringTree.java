// Stand-in for the host platform's FilteringTree.
package com.intellij.ui;

public class FilteringTree {
}
