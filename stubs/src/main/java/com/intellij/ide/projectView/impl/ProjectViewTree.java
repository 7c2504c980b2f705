// Stand-in for the host platform's ProjectViewTree.
package com.intellij.ide.projectView.impl;

public class ProjectViewTree extends javax.swing.JTree {
}
