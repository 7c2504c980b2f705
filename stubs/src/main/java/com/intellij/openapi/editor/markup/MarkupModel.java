// Stand-in for the host platform's MarkupModel.
package com.intellij.openapi.editor.markup;

public interface MarkupModel {
}
