/*
 * Project-level persistent settings that keep the language server package reference and a JSON
 * configuration string in TailwindState, stored in tailwindcss.xml. The configuration text is
 * stored unparsed and only checked when read: the companion parses it with Gson for callers that
 * want a JsonObject, and with Jackson for hasCustomLanguage. Both parsers fall back to
 * DEFAULT_CONFIGURATION when the stored text is not valid JSON. lspServerPackageRef converts
 * between the stored package text and a NodePackageRef, with the bundled package as the default.
 */
package com.intellij.tailwind.settings

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.intellij.javascript.nodejs.util.NodePackageRef
import com.intellij.lang.javascript.library.typings.TypeScriptPackageName
import com.intellij.lang.typescript.lsp.createPackageRef
import com.intellij.lang.typescript.lsp.extractRefText
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project

/**
 * Version of `@tailwindcss/language-server` bundled with the plugin.
 */
private const val BUNDLED_TAILWIND_LSP_VERSION: String = "0.14.8"

@Service(Service.Level.PROJECT)
@State(name = "TailwindSettings", storages = [Storage("tailwindcss.xml")])
class TailwindSettings : PersistentStateComponent<TailwindState> {

  companion object {
    /**
     * Created lazily on first use and then shared by all projects.
     */
    private val objectMapper by lazy { ObjectMapper() }

    /**
     * Used as the fallback when no package name is stored, pairing the server package with the
     * bundled version.
     */
    private val defaultLspPackage = TypeScriptPackageName.from("@tailwindcss/language-server", BUNDLED_TAILWIND_LSP_VERSION)

    /**
     * Also the fallback whenever the stored configuration cannot be parsed.
     */
    @JvmField
    val DEFAULT_CONFIGURATION: String = """
      {
        "includeLanguages": {
          "ftl": "html",
          "jinja": "html",
          "jinja2": "html",
          "smarty": "html",
          "tmpl": "gohtml",
          "cshtml": "html",
          "vbhtml": "html",
          "razor": "html"
        },
        "files": {
          "exclude": [
            "**/.git/**",
            "**/node_modules/**",
            "**/.hg/**",
            "**/.svn/**"
          ]
        },
        "emmetCompletions": false,
        "classAttributes": ["class", "className", "ngClass"],
        "colorDecorators": true,
        "showPixelEquivalents": true,
        "rootFontSize": 16,
        "hovers": true,
        "suggestions": true,
        "codeActions": true,
        "validate": true,
        "lint": {
          "invalidScreen": "error",
          "invalidVariant": "error",
          "invalidTailwindDirective": "error",
          "invalidApply": "error",
          "invalidConfigPath": "error",
          "cssConflict": "warning",
          "recommendedVariantOrder": "warning"
        },
        "experimental": {
          "configFile": null,
          "classRegex": []
        }
      }
    """.trimIndent()

    @JvmStatic
    fun getInstance(project: Project): TailwindSettings {
      return project.service()
    }

    @JvmStatic
    fun getParsedLspConfigurationGson(project: Project): JsonObject {
      // Valid JSON that is not an object, such as an array, makes the cast yield null and falls
      // through to the default without logging a warning.
      try {
        (JsonParser.parseString(getInstance(project).lspConfiguration) as? JsonObject)?.let { return it }
      }
      catch (e: JsonParseException) {
        logger<TailwindSettings>().warn("Manually specified Tailwind CSS configuration has invalid JSON syntax. " +
                                        "Falling back to the default configuration.\n$e")
      }
      // Reached both after a syntax error and after a non-object result.
      return JsonParser.parseString(DEFAULT_CONFIGURATION).asJsonObject
    }

    private fun getParsedLspConfiguration(project: Project): JsonNode {
      return try {
        // Unlike the Gson variant, valid JSON of any shape is returned as it is; callers must
        // check the node type themselves.
        objectMapper.readTree(getInstance(project).lspConfiguration)
      }
      catch (e: com.fasterxml.jackson.core.JsonParseException) {
        logger<TailwindSettings>().warn("Manually specified Tailwind CSS configuration has invalid JSON syntax. " +
                                        "Falling back to the default configuration.\n$e")
        return objectMapper.readTree(DEFAULT_CONFIGURATION)
      }
    }

    @JvmStatic
    fun hasCustomLanguage(project: Project, languageId: String): Boolean {
      // The JSON pointer yields a missing node when the key is absent, which the next line checks.
      val languages = getParsedLspConfiguration(project).at("/includeLanguages")
      // findValue searches this node and everything beneath it, so a key matching languageId at
      // any depth counts; for example languageId "ftl" with the default configuration returns
      // true.
      return !languages.isMissingNode && languages.isObject && languages.findValue(languageId) != null
    }

    fun getDefaultLspPackage(): TypeScriptPackageName = defaultLspPackage
  }

  /**
   * Replaced entirely by loadState, so the property accessors below always read the currently
   * loaded object.
   */
  private var state = TailwindState()

  override fun getState(): TailwindState {
    return state
  }

  override fun loadState(state: TailwindState) {
    this.state = state
  }

  var lspServerPackageRef: NodePackageRef
    get() = createPackageRef(state.lspServerPackageName, defaultLspPackage)
    set(value) {
      // Only the text form of the reference is persisted.
      state.lspServerPackageName = value.extractRefText()
    }

  var lspConfiguration: String
    get() = state.lspConfiguration
    set(lspConfiguration) {
      state.lspConfiguration = lspConfiguration
    }
}
