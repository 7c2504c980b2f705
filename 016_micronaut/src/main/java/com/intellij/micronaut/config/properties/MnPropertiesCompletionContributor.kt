/*
 * Adjusts completion of Micronaut property keys so parametrized keys match the typed prefix. For
 * properties files in Micronaut projects, when the caret is on an
 * MnPropertyKeyMetaConfigKeyReference, the remaining contributors run with the current prefix
 * matcher wrapped in MnParametrizedConfigKeyPrefixMatcher.
 */
package com.intellij.micronaut.config.properties

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.MnParametrizedConfigKeyPrefixMatcher
import com.intellij.micronaut.config.isMicronautConfigFile

class MnPropertiesCompletionContributor : CompletionContributor() {
  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    val originalFile = parameters.originalFile
    if (originalFile is PropertiesFile) {
      val project = originalFile.project
      if (!MicronautUtils.hasMicronautLibrary(project) || !isMicronautConfigFile(originalFile))
        return

      // The reference is looked up in the completion copy of the file at the caret offset.
      val ref = parameters.position.containingFile.findReferenceAt(parameters.offset)

      if (ref is MnPropertyKeyMetaConfigKeyReference) {
        result.withPrefixMatcher(MnParametrizedConfigKeyPrefixMatcher(result.prefixMatcher)).runRemainingContributors(parameters, true)
      }
    }
  }
}
