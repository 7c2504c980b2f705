// Stand-in for the host platform's ScrollingModel.
package com.intellij.openapi.editor;

public interface ScrollingModel {
}
