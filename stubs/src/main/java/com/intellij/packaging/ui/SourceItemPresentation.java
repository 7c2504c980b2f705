// Stand-in for the host platform's SourceItemPresentation: how an available source item shows in the artifact editor.
package com.intellij.packaging.ui;

public abstract class SourceItemPresentation extends TreeNodePresentation {
}
