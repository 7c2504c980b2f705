// Stand-in for the host platform's DocumentEx.
package com.intellij.openapi.editor.ex;

public interface DocumentEx {
}
