// Stand-in for the host platform's CopyPasteManager.
package com.intellij.openapi.ide;

public class CopyPasteManager {
}
