// Stand-in for the host platform's ComponentManagerEx.
package com.intellij.openapi.components;

public interface ComponentManagerEx {
}
