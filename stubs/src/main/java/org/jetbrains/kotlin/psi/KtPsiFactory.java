// Stand-in for the Kotlin plug-in's KtPsiFactory.
package org.jetbrains.kotlin.psi;

public class KtPsiFactory {
}
