// Stand-in for the host platform's OverrideFileTypeManager.
package com.intellij.openapi.file.exclude;

public class OverrideFileTypeManager {
}
