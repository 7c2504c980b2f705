// Stand-in for the host platform's PackagingElementPresentation: how a packaging element shows in the artifact editor.
package com.intellij.packaging.ui;

public abstract class PackagingElementPresentation extends TreeNodePresentation {
}
