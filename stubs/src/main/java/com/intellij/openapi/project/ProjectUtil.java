// Stand-in for the host platform's ProjectUtil.
package com.intellij.openapi.project;

public class ProjectUtil {
}
