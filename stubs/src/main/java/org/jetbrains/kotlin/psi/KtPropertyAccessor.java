// Stand-in for the Kotlin plug-in's KtPropertyAccessor.
package org.jetbrains.kotlin.psi;

public interface KtPropertyAccessor extends KtDeclarationWithBody {
}
