/*
 * Supplies devcontainer completion for the customizations.jetbrains section. Depending on where
 * the caret sits, it offers the jetbrains key, the missing backend, settings and plugins keys,
 * available backend names, or IDE setting names and their enum or boolean values from
 * JsonSettingsModel. When addQuotes is set, each branch picks a quoting insert handler from the
 * base class. Any caret position still inside a jetbrains property ends in stopHere, so other
 * contributors add nothing there.
 */
package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.docker.agent.devcontainers.ideSettings.getAvailableBackends
import com.intellij.ide.settings.json.JsonSettingsModel
import com.intellij.json.JsonElementTypes
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonProperty
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import java.nio.file.Path

class DevcontainerJsonCustomizationsCompletionContributor : DevcontainerJsonCompletionContributorBase() {
  /**
   * Maps each jetbrains key to the empty value appended after it, matching its expected JSON type:
   * string, object or array.
   */
  private val insertHandlers = mapOf(
    "backend" to EmptyStringInsertHandler,
    "settings" to EmptyObjectInsertHandler,
    "plugins" to EmptyArrayInsertHandler
  )

  override fun fillCompletionVariants(
    parameters: CompletionParameters,
    contextPath: Path,
    currElement: PsiElement,
    addQuotes: Boolean,
    result: CompletionResultSet
  ) {
    getPropertyAtParent(currElement, 4, "customizations")?.let {
      // Offered only when absent; returning without stopHere lets other contributors still add
      // their own customizations entries.
      if ((it.value as JsonObject).findProperty("jetbrains") == null) {
        result.addElement(createPropertyWithObjectLookup("jetbrains", addQuotes))
        return
      }
    }

    getPropertyAtParent(currElement, 4, "jetbrains")?.let { jetBrainsProperty ->
      val customizationsObject = jetBrainsProperty.value as JsonObject
      // True only for a property name right after '{' or ','; each of the three keys is offered
      // only if the jetbrains object lacks it.
      if (isInNameAfter(currElement, listOf(JsonElementTypes.COMMA, JsonElementTypes.L_CURLY))) {
        listOf("backend", "settings", "plugins").forEach {
          if (customizationsObject.findProperty(it) == null) {
            val builder = LookupElementBuilder.create(it)
            result.addElement(
              if (addQuotes) builder.withInsertHandler(insertHandlers[it])
              else builder
            )
          }
        }
        result.stopHere()
        return
      }

      getPropertyAtParent(currElement, 2, "backend")?.let {
        // Identity check: the caret's parent must be the backend value literal, not its name,
        // before backend names are offered.
        if (it.value === currElement.parent) {
          getAvailableBackends().forEach {
            val builder = LookupElementBuilder.create(it)
            result.addElement(
              if (addQuotes) builder.withInsertHandler(OptionStringValueInsertHandler)
              else builder
            )
          }
          result.stopHere()
          return
        }
      }
    }

    getPropertyAtParent(currElement, 4, "settings")?.let {
      // Keys already in the settings object are left out of the name suggestions.
      val existingSet = collectExistingSettings(it)
      val nameOrValueProperty = currElement.parentOfOrder(2) as JsonProperty
      // Name position: unused setting keys get OptionInsertHandler, which quotes them and appends
      // ": ". This branch relies on the jetbrains check at the end for its stopHere.
      if (nameOrValueProperty.nameElement == currElement.parent) {
        JsonSettingsModel.instance.propertyMap.keys
          .filter { s -> !existingSet.contains(s) }
          .forEach { key ->
            val builder = LookupElementBuilder.create(key)
            result.addElement(
              if (addQuotes) builder.withInsertHandler(OptionInsertHandler)
              else builder
            )
          }
      }
      else if (nameOrValueProperty.value == currElement.parent) {
        JsonSettingsModel.instance.propertyMap[nameOrValueProperty.name]?.let { descriptor ->
          when (descriptor.type) {
            JsonSettingsModel.PropertyType.Enum -> {
              descriptor.variants.forEach { variant ->
                val builder = LookupElementBuilder.create(variant.value)
                result.addElement(
                  if (addQuotes) builder.withInsertHandler(OptionStringValueInsertHandler)
                  else builder
                )
              }
              result.stopHere()
            }
            // Booleans are inserted bare, with no insert handler, because JSON booleans take no
            // quotes.
            JsonSettingsModel.PropertyType.Boolean -> {
              listOf("true", "false").forEach {
                result.addElement(LookupElementBuilder.create(it))
              }
              result.stopHere()
            }
            // These types have no fixed choices, so nothing is offered and stopHere keeps other
            // contributors from adding any.
            JsonSettingsModel.PropertyType.Unsupported,
            JsonSettingsModel.PropertyType.Integer,
            JsonSettingsModel.PropertyType.String,
            JsonSettingsModel.PropertyType.StringList,
            JsonSettingsModel.PropertyType.StringSet,
            JsonSettingsModel.PropertyType.StringMap -> result.stopHere()
          }
        }
      }
    }

    // Reached when no branch above returned, for example in a setting name or inside the plugins
    // array.
    if (isInJetbrainsSection(currElement)) {
      result.stopHere()
      return
    }
  }

  private fun isInJetbrainsSection(currElement: PsiElement): Boolean =
    PsiTreeUtil.findFirstParent(currElement) { (it as? JsonProperty)?.name == "jetbrains" } != null

  // True when the element is a property name that directly follows one of the given token types
  private fun isInNameAfter(element: PsiElement, elementTypes: List<IElementType>): Boolean {
    val maybeProperty = element.parent.parent as JsonProperty
    if (maybeProperty.nameElement !== element.parent) return false
    // Example: in { "a": 1, "b| } the new property's previous sibling is whitespace and then the
    // comma, so the method returns true.
    var prevSibling: PsiElement? = maybeProperty.prevSibling
    if (prevSibling is PsiWhiteSpace) prevSibling = prevSibling.prevSibling
    elementTypes.forEach { if (it == prevSibling?.elementType) return true }
    return false
  }

  private fun collectExistingSettings(settingsProperty: JsonProperty): Set<String> {
    val settingsObject = settingsProperty.value as JsonObject
    // Duplicate names collapse into one entry; the set is used only to filter suggestions.
    return settingsObject.propertyList.map { it.name }.toSet()
  }
}
