// Stand-in for the host platform's Library.
package com.intellij.openapi.roots.libraries;

public interface Library {
}
