// Stand-in for the host platform's ScrollType.
package com.intellij.openapi.editor;

public enum ScrollType {
  MAKE_VISIBLE;
}
