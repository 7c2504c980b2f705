// Stand-in for the Kotlin plug-in's KotlinPsiHeuristics.
package org.jetbrains.kotlin.idea.base.psi;

public class KotlinPsiHeuristics {

  /** The annotation of the declaration whose written name is the full or the short name; the stand-in resolves nothing, it compares names. */
  public static org.jetbrains.kotlin.psi.KtAnnotationEntry findAnnotation(org.jetbrains.kotlin.psi.KtAnnotated declaration, org.jetbrains.kotlin.name.FqName fqName, Boolean justShortName) {
    String shortName = fqName.shortName().asString();
    for (org.jetbrains.kotlin.psi.KtAnnotationEntry entry : declaration.getAnnotationEntries()) {
      org.jetbrains.kotlin.psi.KtTypeReference type = entry.getTypeReference();
      String written = type == null ? null : type.getText();
      if (written == null) continue;
      if (written.equals(fqName.asString()) || (!Boolean.FALSE.equals(justShortName) && written.equals(shortName))) return entry;
    }
    return null;
  }
}
