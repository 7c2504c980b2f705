package com.intellij.microservices.jvm.config.properties

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.FakePsiElement

/**
 * Offers a fixed list of values in completion: lookup elements as they are, anything else by its text, matched
 * against the given prefix.
 */
class ApplicationPropertiesAutoCompletionListProvider(private val variants: List<Any>) {
  fun fillCompletionVariants(parameters: CompletionParameters, prefix: String, result: CompletionResultSet) {
    // Matching uses the given prefix, not the one the result set was created with.
    val resultSet = result.withPrefixMatcher(prefix)
    for (variant in variants) {
      // Anything that is not already a lookup element is shown by its toString().
      val element = variant as? LookupElement ?: LookupElementBuilder.create(variant.toString())
      resultSet.addElement(element)
    }
  }

  companion object {
    /**
     * An empty value in a config file of this name in the module, for asking a config key's value references what
     * they offer where no config file is open.
     */
    @JvmStatic
    fun createFakeValueNode(module: Module, fileName: String): PsiElement = FakeValueNode(module, fileName)
  }

  private class FakeValueNode(private val module: Module, private val fileName: String) : FakePsiElement() {
    init {
      // Lets module lookups through KEY_MODULE find the module, since this node has no file or
      // parent to reach it by.
      putUserData(ModuleUtilCore.KEY_MODULE, module)
    }

    override fun getProject(): Project = module.project

    /**
     * With no parent and empty text, the node is in no file. Anything asking about it can rely
     * only on its module and project.
     */
    override fun getParent(): PsiElement? = null

    override fun getText(): String = ""

    /**
     * Not physical, so it is not taken as part of a real file.
     */
    override fun isPhysical(): Boolean = false

    override fun toString(): String = "value in $fileName"
  }
}
