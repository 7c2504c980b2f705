// Stand-in for the host platform's ProjectActivity.
package com.intellij.openapi.startup;

public interface ProjectActivity {
}
