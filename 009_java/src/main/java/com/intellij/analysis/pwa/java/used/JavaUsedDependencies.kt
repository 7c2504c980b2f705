package com.intellij.analysis.pwa.java.used

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiImportList
import com.intellij.psi.PsiImportStatement
import com.intellij.psi.PsiImportStaticStatement
import com.intellij.psi.util.InheritanceUtil

/**
 * Emits each single-name import of the file and returns the on-demand ones, plain and static, whose names prefix the
 * file's unqualified references.
 */
internal fun handleImports(importList: PsiImportList?, sink: JavaUsedSymbolsSink): Pair<List<PsiImportStatement>, List<PsiImportStaticStatement>> {
  // No import list: nothing is emitted, and both lists come back empty.
  if (importList == null) return emptyList<PsiImportStatement>() to emptyList()
  val onDemand = mutableListOf<PsiImportStatement>()
  for (statement in importList.importStatements) {
    // On-demand imports are not emitted here; they are only returned.
    if (statement.isOnDemand) onDemand += statement
    else statement.qualifiedName?.let { sink.emit(it, false) }
  }
  val staticOnDemand = mutableListOf<PsiImportStaticStatement>()
  for (statement in importList.importStaticStatements) {
    // For a static import, the name emitted is the qualified name of its import reference.
    if (statement.isOnDemand) staticOnDemand += statement
    else statement.importReference?.qualifiedName?.let { sink.emit(it, false) }
  }
  return onDemand to staticOnDemand
}

/** Emits [name] under [prefix], or alone when there is no prefix. */
internal fun emit(sink: JavaUsedSymbolsSink, prefix: String?, name: String, onContent: Boolean) {
  // Prefix "a.b" with name "Local" gives "a.b.Local".
  sink.emit(if (prefix == null) name else "$prefix.$name", onContent)
}

/** The qualified names of every ancestor of the class. */
internal fun collectSuperClasses(aClass: PsiClass): Set<String> =
  InheritanceUtil.getSuperClasses(aClass).mapNotNullTo(LinkedHashSet()) { it.qualifiedName }
