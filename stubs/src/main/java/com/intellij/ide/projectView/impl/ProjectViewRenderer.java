// Stand-in for the host platform's ProjectViewRenderer.
package com.intellij.ide.projectView.impl;

public class ProjectViewRenderer {
}
