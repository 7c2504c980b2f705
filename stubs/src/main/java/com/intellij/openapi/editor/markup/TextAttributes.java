// Stand-in for the host platform's TextAttributes.
package com.intellij.openapi.editor.markup;

public class TextAttributes {
}
