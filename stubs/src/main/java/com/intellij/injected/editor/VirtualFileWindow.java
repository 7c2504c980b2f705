// Stand-in for the host platform's VirtualFileWindow.
package com.intellij.injected.editor;

public interface VirtualFileWindow {
}
