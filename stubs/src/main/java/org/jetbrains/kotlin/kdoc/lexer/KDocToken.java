// Stand-in for the Kotlin plug-in's KDocToken: a token type of KDoc comments, known by its debug name.
package org.jetbrains.kotlin.kdoc.lexer;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.kotlin.idea.KotlinLanguage;

public class KDocToken extends IElementType {
  public KDocToken(String debugName) { super(debugName, KotlinLanguage.INSTANCE); }
}
