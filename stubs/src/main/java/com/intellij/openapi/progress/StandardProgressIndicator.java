// Stand-in for the host platform's StandardProgressIndicator.
package com.intellij.openapi.progress;

public interface StandardProgressIndicator extends ProgressIndicator {
}
