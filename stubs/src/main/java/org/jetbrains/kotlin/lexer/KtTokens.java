// Stand-in for the Kotlin plug-in's KtTokens.
package org.jetbrains.kotlin.lexer;

public class KtTokens {
}
