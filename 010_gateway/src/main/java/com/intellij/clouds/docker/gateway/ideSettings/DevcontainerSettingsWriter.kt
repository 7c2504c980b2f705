package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.json.psi.JsonFile
import com.intellij.json.psi.JsonObject
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.Editor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * Writes the IDE settings collected in this session into the file's customizations.jetbrains.settings: a setting already
 * there gets the collected value, the others are added, and missing sections are created.
 */
internal fun addSettingsFromIDE(file: JsonFile, editor: Editor) {
  val settings = DevcontainerSettingsCollector.instance.getStringMap().mapValues { (_, value) -> jsonValue(value) }
  // A file whose top level is not an object is left unchanged.
  val root = file.topLevelValue as? JsonObject ?: return
  if (settings.isEmpty()) return
  val edits = settingsEdits(root, settings)
  WriteCommandAction.runWriteCommandAction(file.project) {
    // Applied from the last offset to the first, so that each replacement leaves the offsets of
    // the edits still to come valid.
    for (edit in edits.sortedByDescending { it.start }) {
      editor.document.replaceString(edit.start, edit.end, edit.text)
    }
  }
}

/** A replacement of the text between [start] and [end]. */
internal data class TextEdit(val start: Int, val end: Int, val text: String)

private val SETTINGS_PATH = listOf("customizations", "jetbrains", "settings")

internal fun settingsEdits(root: JsonObject, settings: Map<String, String>): List<TextEdit> {
  var current = root
  for ((index, name) in SETTINGS_PATH.withIndex()) {
    val next = current.findProperty(name)?.value as? JsonObject
    if (next == null) {
      // Builds the missing sections from the innermost out: with only "jetbrains" missing this
      // gives "jetbrains": { "settings": { …entries… } } inside customizations.
      val section = SETTINGS_PATH.drop(index).reversed().fold(entries(settings)) { inner, section -> "\"$section\": {\n$inner\n}" }
      return listOf(appendTo(current, section))
    }
    current = next
  }
  val edits = mutableListOf<TextEdit>()
  val added = mutableMapOf<String, String>()
  for ((key, value) in settings) {
    val existing = current.findProperty(key)?.value
    // The old value's whole text, object or array included, is replaced by the new JSON value.
    if (existing != null) edits += TextEdit(existing.textRange.startOffset, existing.textRange.endOffset, value)
    else added[key] = value
  }
  if (added.isNotEmpty()) edits += appendTo(current, entries(added))
  return edits
}

private fun entries(settings: Map<String, String>): String = settings.entries.joinToString(",\n") { (key, value) -> "\"$key\": $value" }

/** Inserts [text] as the last member of [target], before its closing brace. */
private fun appendTo(target: JsonObject, text: String): TextEdit {
  // endOffset is just past the '}', so endOffset - 1 is the brace itself and the text goes right
  // before it.
  val closingBrace = target.textRange.endOffset - 1
  // A comma is needed only after an existing member.
  val separator = if (target.propertyList.isEmpty()) "" else ","
  return TextEdit(closingBrace, closingBrace, "$separator\n$text\n")
}

/** The value as JSON: a JSON literal (string, number, true, false, array, object) stays, any other text becomes a JSON string. */
internal fun jsonValue(value: String): String {
  val element = try {
    Json.parseToJsonElement(value)
  }
  catch (e: Exception) {
    null
  }
  // "42", "true", "[1]" and "\"a\"" stay as they are. "hello" does not parse and becomes
  // "\"hello\"". "null" parses to JsonNull, which is none of these, so it becomes the string
  // "\"null\"".
  val literal = element != null && (element !is JsonPrimitive || element.isString || element.booleanOrNull != null || element.doubleOrNull != null)
  return if (literal) element.toString() else JsonPrimitive(value).toString()
}
