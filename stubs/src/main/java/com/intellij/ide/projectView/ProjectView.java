// Stand-in for the host platform's ProjectView.
package com.intellij.ide.projectView;

public class ProjectView {
}
