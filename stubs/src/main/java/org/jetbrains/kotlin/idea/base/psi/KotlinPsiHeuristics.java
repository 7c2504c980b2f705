// Stand-in for the Kotlin plug-in's KotlinPsiHeuristics.
package org.jetbrains.kotlin.idea.base.psi;

public class KotlinPsiHeuristics {
}
