// Stand-in for the Kotlin plug-in's KtClassBody.
package org.jetbrains.kotlin.psi;

public interface KtClassBody extends KtElement {
}
