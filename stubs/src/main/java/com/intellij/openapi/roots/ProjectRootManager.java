// Stand-in for the host platform's ProjectRootManager.
package com.intellij.openapi.roots;

public abstract class ProjectRootManager {
}
