// Stand-in for the Kotlin plug-in's KtTypeParameterList.
package org.jetbrains.kotlin.psi;

public interface KtTypeParameterList extends KtElement {
}
