// Stand-in for the host platform's ProjectTask: a build task of the project.
package com.intellij.task;

public interface ProjectTask {
  String getPresentableName();
}
