// Stand-in for the Kotlin plug-in's KtTokens.
package org.jetbrains.kotlin.lexer;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.kotlin.idea.KotlinLanguage;

public class KtTokens {
  public static final KtModifierKeywordToken OPEN_KEYWORD = new KtModifierKeywordToken("open");
  public static final KtModifierKeywordToken FINAL_KEYWORD = new KtModifierKeywordToken("final");
  public static final KtModifierKeywordToken PUBLIC_KEYWORD = new KtModifierKeywordToken("public");
  public static final KtModifierKeywordToken PROTECTED_KEYWORD = new KtModifierKeywordToken("protected");
  public static final KtModifierKeywordToken PRIVATE_KEYWORD = new KtModifierKeywordToken("private");
  public static final KtModifierKeywordToken DATA_KEYWORD = new KtModifierKeywordToken("data");
  public static final KtModifierKeywordToken ANNOTATION_KEYWORD = new KtModifierKeywordToken("annotation");
  public static final KtModifierKeywordToken COMPANION_KEYWORD = new KtModifierKeywordToken("companion");
  public static final KtModifierKeywordToken VAR_KEYWORD = new KtModifierKeywordToken("var");
  public static final IElementType LBRACE = new IElementType("LBRACE", KotlinLanguage.INSTANCE);
  public static final IElementType RBRACE = new IElementType("RBRACE", KotlinLanguage.INSTANCE);

  public static final KtModifierKeywordToken OVERRIDE_KEYWORD = new KtModifierKeywordToken("override");
}
