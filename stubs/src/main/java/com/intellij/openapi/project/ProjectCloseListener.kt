// Stand-in for the host platform's ProjectCloseListener.
package com.intellij.openapi.project

interface ProjectCloseListener {
  fun projectClosingBeforeSave(project: Project) {}
  fun projectClosed(project: Project) {}
}
