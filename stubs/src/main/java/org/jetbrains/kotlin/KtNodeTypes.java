// Stand-in for the Kotlin plug-in's KtNodeTypes.
package org.jetbrains.kotlin;

public class KtNodeTypes {

  public static final com.intellij.psi.tree.IElementType BOOLEAN_CONSTANT = new com.intellij.psi.tree.IElementType("BOOLEAN_CONSTANT", org.jetbrains.kotlin.idea.KotlinLanguage.INSTANCE);
}
