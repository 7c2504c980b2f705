package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerResource
import com.intellij.docker.agent.devcontainers.feautures.getFeatureConfig
import com.intellij.json.psi.JsonProperty
import com.intellij.psi.PsiElement
import java.nio.file.Path

/** The element [order] levels above this one: 1 is the parent. */
internal fun PsiElement.parentOfOrder(order: Int): PsiElement? {
  // Order 0 gives this element; running out of parents gives null.
  var element: PsiElement? = this
  repeat(order) { element = element?.parent }
  return element
}

/** The property named [name] that is [order] levels above [element], or null. */
internal fun getPropertyAtParent(element: PsiElement, order: Int, name: String): JsonProperty? =
  (element.parentOfOrder(order) as? JsonProperty)?.takeIf { it.name == name }

/** The id of the feature whose options object holds [element]: the name of the property four levels up. */
internal fun getFeatureId(element: PsiElement): String? = (element.parentOfOrder(4) as? JsonProperty)?.name

/** Completes the option names of the feature [featureId] that its object does not set yet. */
internal suspend fun fillFeatureIdCompletions(
  contextPath: Path,
  featureId: String,
  contributor: DevcontainerJsonFeatureCompletionContributor,
  currElement: PsiElement,
  addQuotes: Boolean,
  result: CompletionResultSet,
) {
  val config = featureConfig(contextPath, featureId) ?: return
  contributor.fillOptions(config, contributor.collectedExistingOptions(currElement), addQuotes, result)
  // Once the feature's options are offered, no other contributor adds items for this position.
  result.stopHere()
}

/** Completes the values of the option [optionName] of the feature [featureId]. */
internal suspend fun fillFeatureOptionCompletions(
  contextPath: Path,
  featureId: String,
  contributor: DevcontainerJsonFeatureCompletionContributor,
  optionName: String,
  addQuotes: Boolean,
  result: CompletionResultSet,
) {
  val config = featureConfig(contextPath, featureId) ?: return
  contributor.fillOptionValues(optionName, addQuotes, config, result)
}

/**
 * A feature whose config cannot be loaded gets no completions instead of failing the completion;
 * other exceptions still propagate.
 */
private suspend fun featureConfig(contextPath: Path, featureId: String) =
  try {
    contextPath.getFeatureConfig(DevcontainerResource.Ref(featureId))
  }
  catch (e: IllegalStateException) {
    null
  }
