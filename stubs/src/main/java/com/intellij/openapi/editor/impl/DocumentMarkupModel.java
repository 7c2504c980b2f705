// Stand-in for the host platform's DocumentMarkupModel.
package com.intellij.openapi.editor.impl;

public class DocumentMarkupModel {
}
