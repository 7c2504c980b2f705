// Stand-in for the Kotlin plug-in's KtAnnotated.
package org.jetbrains.kotlin.psi;

public interface KtAnnotated extends KtElement {

  default java.util.List<KtAnnotationEntry> getAnnotationEntries() { return java.util.List.of(); }
}
