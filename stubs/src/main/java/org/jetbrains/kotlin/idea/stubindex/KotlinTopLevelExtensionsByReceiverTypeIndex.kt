// Stand-in for the Kotlin plug-in's index of top-level extension functions by receiver type (keys "Receiver\nname"). The
// stand-in host builds no Kotlin indexes, so the index holds nothing.
package org.jetbrains.kotlin.idea.stubindex

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope

class KotlinTopLevelExtensionsByReceiverTypeIndex {
  object Helper {
    private val entries: Map<String, List<PsiElement>> = emptyMap()

    /** The indexed declarations of the scope whose key and element the filters accept. */
    inline fun <reified T : PsiElement> getAllElements(
      project: Project,
      scope: GlobalSearchScope,
      keyFilter: (String) -> Boolean = { true },
      valueFilter: (T) -> Boolean = { true },
    ): List<T> = entriesOf().filterKeys(keyFilter).values.flatten().filterIsInstance<T>().filter(valueFilter)

    fun entriesOf(): Map<String, List<PsiElement>> = entries
  }
}
