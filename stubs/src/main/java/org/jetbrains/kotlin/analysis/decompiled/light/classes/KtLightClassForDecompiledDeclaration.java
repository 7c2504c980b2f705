// Stand-in for the Kotlin plug-in's light class of a class in a compiled library.
package org.jetbrains.kotlin.analysis.decompiled.light.classes;

import com.intellij.psi.PsiClass;

public interface KtLightClassForDecompiledDeclaration extends PsiClass {
}
