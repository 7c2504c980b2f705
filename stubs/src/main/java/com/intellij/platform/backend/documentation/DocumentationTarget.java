// Stand-in for the host platform's DocumentationTarget.
package com.intellij.platform.backend.documentation;

public interface DocumentationTarget {
}
