// Stand-in for the Kotlin plug-in's KtValueArgumentList.
package org.jetbrains.kotlin.psi;

public interface KtValueArgumentList extends KtElement {
}
