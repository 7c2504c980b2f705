// Stand-in for the host platform's ReadAndWriteScope.
package com.intellij.openapi.application;

public interface ReadAndWriteScope {
}
