// Stand-in for the Kotlin plug-in's KtModifierKeywordToken.
package org.jetbrains.kotlin.lexer;

public class KtModifierKeywordToken {
}
