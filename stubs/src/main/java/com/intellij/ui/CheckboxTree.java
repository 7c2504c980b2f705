// Stand-in for the host platform's CheckboxTree.
package com.intellij.ui;

public class CheckboxTree {
}
