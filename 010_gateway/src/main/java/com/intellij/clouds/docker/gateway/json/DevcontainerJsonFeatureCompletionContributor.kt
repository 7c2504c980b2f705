/*
 * Supplies code completion inside the "features" section of a devcontainer JSON file, choosing
 * what to offer by how far the caret sits below a "features" property. Four levels down, on a
 * property key, it offers feature references found under contextPath that are not yet declared.
 * Six levels down, it offers either option names or option values for the enclosing feature. For
 * those two cases, fillFeatureIdCompletions and fillFeatureOptionCompletions receive this
 * contributor so they can call back into fillOptions and fillOptionValues. Suspending lookups run
 * inside runBlockingCancellable so that completion can still be cancelled.
 */
package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerResource
import com.intellij.docker.agent.devcontainers.feautures.getFeatureReferences
import com.intellij.docker.agent.devcontainers.model.DevcontainerFeature
import com.intellij.json.JsonElementTypes
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonPsiUtil
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.getElementType
import java.nio.file.Path

class DevcontainerJsonFeatureCompletionContributor : DevcontainerJsonCompletionContributorBase() {
  override fun fillCompletionVariants(parameters: CompletionParameters, contextPath: Path, currElement: PsiElement, addQuotes: Boolean, result: CompletionResultSet) {
    // Feature references are offered only when a "features" property is found four parents up and
    // the caret's parent is a property key.
    val featuresElement = getPropertyAtParent(currElement, 4, "features")
    if (featuresElement != null && JsonPsiUtil.isPropertyKey(currElement.parent)) {
      runBlockingCancellable {
        fillFeatureReferences(contextPath, featuresElement, addQuotes, result)
      }
    }

    // At six parents up the caret is inside one feature's own object: a key position asks for
    // option names, any other position asks for an option's value.
    val featureElement = getPropertyAtParent(currElement, 6, "features")
    if (featureElement != null) {
      if (JsonPsiUtil.isPropertyKey(currElement.parent)) {
        // completion for feature options
        val featureId = getFeatureId(currElement)
        if (featureId != null) {
          runBlockingCancellable {
            fillFeatureIdCompletions(contextPath, featureId, this@DevcontainerJsonFeatureCompletionContributor, currElement, addQuotes, result)
          }
        }
      }
      else {
        // completion for feature option value
        val optionName = getOptionName(currElement)
        if (optionName != null) {
          val featureId = getFeatureId(currElement)
          if (featureId != null) {
            runBlockingCancellable {
              fillFeatureOptionCompletions(contextPath, featureId, this@DevcontainerJsonFeatureCompletionContributor, optionName, addQuotes, result)
            }
          }
        }
      }
    }
  }

  fun fillOptions(config: DevcontainerFeature.FeatureConfig, existingOptions: Set<String>, addQuotes: Boolean, result: CompletionResultSet) {
    // Options already written in the object are skipped, and each option's type is shown as type
    // text; OptionInsertHandler is attached only when quotes must be added.
    config.options
      ?.filterKeys { it !in existingOptions }
      ?.forEach { (optionName, option) ->
        val builder = LookupElementBuilder.create(optionName).withTypeText(option.type)
        result.addElement(
          if (addQuotes) builder.withInsertHandler(OptionInsertHandler)
          else builder
        )
      }
  }

  fun fillOptionValues(optionName: String, addQuotes: Boolean, config: DevcontainerFeature.FeatureConfig, result: CompletionResultSet) {
    val option = config.options?.get(optionName) ?: return
    // Boolean options get true and false and stop other contributors. String options with no
    // default add nothing and leave other contributors running. Any other type offers only its
    // default.
    when (option.type) {
      "boolean" -> {
        result.addAllElements(
          listOf(
            LookupElementBuilder.create("true"),
            LookupElementBuilder.create("false")
          )
        )
        result.stopHere()
      }

      "string" -> {
        val default = option.default ?: return
        option.proposals?.forEach {
          val builder = LookupElementBuilder.create(it)
          result.addElement(
            if (addQuotes) builder.withInsertHandler(OptionStringValueInsertHandler)
            else builder
          )
        }
        
        result.stopHere()
      }

      else -> {
        option.default?.let {
          result.addElement(LookupElementBuilder.create(it))
        }
      }
    }
  }

  private suspend fun fillFeatureReferences(contextPath: Path, featuresElement: PsiElement, addQuotes: Boolean, result: CompletionResultSet) {
    val existingRefs = collectExisting(featuresElement)
    val featureRefs = contextPath.getFeatureReferences()

    // Duplicates are matched on dependencyId, so a feature already declared under a different
    // reference string is not offered again.
    featureRefs.forEach { ref ->
      if (existingRefs.none { it.dependencyId == ref.dependencyId }) {
        // A trailing "/latest" is dropped from the suggestion, so "a/b/latest" becomes "a/b".
        val featureId = ref.toString().removeSuffix("/latest")
        result.addElement(createPropertyWithObjectLookup(featureId, addQuotes))
      }
    }

    // Stops other contributors so that only feature references appear at this position.
    result.stopHere()
  }

  private fun getOptionName(element: PsiElement): String? {
    val expr = element.parent
    return if (JsonPsiUtil.isPropertyValue(expr))
      (expr.parent as? JsonProperty)?.name
    else null
  }

  fun collectedExistingOptions(currElement: PsiElement): Set<String> {
    // Keys are collected only when the ancestor three levels up is a JSON object; surrounding
    // quotes are stripped, so "x" yields x. In every other case the set is empty.
    val element = currElement.parentOfOrder(3)
    if (element != null && element.getElementType() == JsonElementTypes.OBJECT) {
      return element.children
        .asSequence()
        .filter { it.getElementType() == JsonElementTypes.PROPERTY }
        .map { it.firstChild.text.removeSurrounding("\"") }
        .toSet()
    }
    return setOf()
  }

  private fun collectExisting(featuresElement: PsiElement): List<DevcontainerResource.Ref> =
    PsiTreeUtil.getChildrenOfTypeAsList(featuresElement, JsonObject::class.java)
      .firstOrNull()
      ?.propertyList
      ?.mapNotNull {
        // Only the first object child of the "features" element is read. Property names that Ref
        // rejects with IllegalStateException are dropped, and a missing object gives an empty
        // list.
        try {
          DevcontainerResource.Ref(it.name)
        }
        catch (e: IllegalStateException) {
          null
        }
      } ?: emptyList()
}
