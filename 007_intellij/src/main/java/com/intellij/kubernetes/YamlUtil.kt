package com.intellij.kubernetes

import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.util.text.StringUtilRt
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.templateLanguages.OuterLanguageElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.PsiUtilCore
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.YAMLFileType
import org.jetbrains.yaml.YAMLLanguage
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.YAMLUtil
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLPsiElement
import org.jetbrains.yaml.psi.YAMLQuotedText
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLSequenceItem
import org.jetbrains.yaml.psi.YAMLValue

private val indexedElementRegex = """(\w+)\[(\d+)]$""".toRegex()

val YAMLDocument?.topLevelMapping: YAMLMapping?
  get() = this?.topLevelValue as? YAMLMapping

/**
 * The top level [YAMLMapping] of this [YAMLFile]'s first document.
 */
val YAMLFile?.topLevelMapping: YAMLMapping?
  get() = this
    ?.documents
    ?.get(0) // we are navigating to only the first document for the time being
    .topLevelMapping

/**
 * @return The top level (root) [YAMLMapping] for the given [element] or `null`, if this is not the case.
 */
fun getTopLevelMapping(element: PsiElement): YAMLMapping? =
  getTypedAncestorOrSelf(element, YAMLDocument::class.java)
    ?.topLevelMapping


fun YAMLMapping?.findKeyValue(vararg path: String): YAMLKeyValue? =
  findElement(this, arrayOf(*path))

/**
 * Walks down the nested mappings of [mapping] along the keys in [path]
 * and returns the [YAMLKeyValue] of the last key or `null` if any key is missing.
 */
fun findElement(mapping: YAMLMapping?, path: Array<String>): YAMLKeyValue? {
  if (mapping == null) return null
  // An empty path would make first() throw when assertions are disabled. Callers must pass at
  // least one key.
  assert(path.isNotEmpty())
  val found = mapping.getKeyValueByKeyIgnoreSpaces(path.first()) ?: return null
  if (path.size == 1) return found
  // Descent continues only through nested mappings. A sequence or scalar value in the middle of
  // the path yields null.
  val nextMapping = found.value as? YAMLMapping ?: return null
  return findElement(nextMapping, path.copyOfRange(1, path.size))
}

/**
 * Returns the first top-level [YAMLDocument] matching the given [predicate]
 * or `null` if no such is found.
 */
inline fun YAMLFile.findDocument(predicate: (YAMLDocument) -> Boolean): YAMLDocument? =
  documents.firstOrNull(predicate)

inline fun YAMLFile.findDocuments(predicate: (YAMLDocument) -> Boolean): Collection<YAMLDocument> =
  documents.filter(predicate)

/**
 * Get the field under the given [path] in this document.
 *
 *
 * If the [path] is like:
 *   * apiVersion       <br>
 *   * kind             <br>
 *   * metadata.name    <br>
 *   * metadata.labels.foo
 *
 * A value of a field specified by a [path] from the [YAMLDocument] to be found.
 * Path can be a simple string(just a field name, e.g. `obj.field`) or
 * can contain an index `obj.array[0]`. See [parseYamlPath].
 */
fun YAMLDocument.getSubValue(path: String): YAMLValue? = topLevelValue?.getSubValue(path)


/**
 * Splits a [path] by the '.' character. If any [path]'s segment has
 * an index value e.g.`obj.field[0]` it will be split
 * as `[obj, field, 0]`, if there is no index, then `obj.field` will be split
 * as `[obj, field]`.
 *
 * @see YAMLValue.getSubValue
 * @see getSubValue(List)
 */
fun parseYamlPath(path: String): List<String> {
  // A blank path gives an empty list. getSubValue then returns the receiver itself.
  return when {
    path.isBlank() -> emptyList()
    else -> path
      .split('.')
      .map(String::trim)
      .flatMap {
        when {
          // Only a segment ending in ']' whose whole tail matches `name[digits]` is split. For
          // example "containers[0]" becomes ["containers", "0"]. A segment like "[0]" or "a[x]"
          // does not match and is kept whole.
          it.endsWith(']') -> indexedElementRegex
            .find(it)
            ?.groupValues
            ?.run { subList(1, size) }
            ?: listOf(it)
          else -> listOf(it)
        }
      }
  }
}

/**
 * Returns the first direct [YAMLValue] child of this [YAMLValue] for the given [path]
 * or `null` iff [path] is not valid yaml path or if this current value is neither a [YAMLMapping] nor a [YAMLSequence].
 *
 * If the value is found, then it's next directed [YAMLValue] child is found,
 * and so forth... until the whole [path] is consumed
 * e.g. path like metadata.labels.foo will produce `this['metadata']['labels']['foo']`
 *
 * If there is [path]'s segment with an index, then [YAMLSequence]
 * will be searched for that value and if it is found,
 * then the returning value will the equivalent
 * to: `this['spec']['containers'][0]['spec']` (see comment below).
 *
 * @see YAMLMapping.getKeyValueByKeyIgnoreSpaces
 * @see YAMLSequence.get
 */
fun YAMLValue.getSubValue(path: String): YAMLValue? {
  return getSubValue(parseYamlPath(path))
}

fun YAMLValue.getSubValue(path: List<String>): YAMLValue? {
  // The recursion ends when every segment is consumed. At that point the value reached is the
  // result.
  if (path.isEmpty()) {
    return this
  }
  val pathElement = path.first()
  val value = when (this) {
    is YAMLMapping -> get(pathElement)
    is YAMLSequence -> pathElement.toIntOrNull()?.let(this::get)
    else -> null
  }

  // `path.subList(1, path.size)` is a sublist of path, without the first segment
  // e.g. if path is `status.containerStatuses[0].state` it will be mapped and split by '.'
  // into [status, containerStatuses, 0, state],
  // then we are getting the sublist without the first segment i.e.
  // [containerStatuses, 0, state]
  return value?.getSubValue(path.subList(1, path.size))
}

/**
 * @return The directed [YAMLValue] child of this [YAMLMapping], whose key is equivalent to [keyName].
 */
operator fun YAMLMapping.get(keyName: String): YAMLValue? =
  this.getKeyValueByKeyIgnoreSpaces(keyName)?.value

/**
 * @return the [YAMLValue] at given [index] of this [YAMLSequence]'s [YAMLSequence.getItems]
 * or  `null` if there is no such element at index.
 */
operator fun YAMLSequence.get(index: Int): YAMLValue? =
  items.getOrNull(index)?.value


/**
 * @return [psi] itself if it is an instance of [clazz], otherwise its nearest ancestor of that type or `null`.
 */
fun <T : PsiElement> getTypedAncestorOrSelf(psi: PsiElement, clazz: Class<T>): T? =
  when {
    // psi itself is returned when it already has the type; PsiTreeUtil.getParentOfType only looks
    // at ancestors.
    clazz.isInstance(psi) -> clazz.cast(psi)
    else -> PsiTreeUtil.getParentOfType(psi, clazz)
  }

/**
 * Any non-scalar, such as a mapping or sequence, is reported as an empty string rather than null.
 */
val YAMLValue.effectiveText: String
  get() = when (this) {
    is YAMLScalar -> textValue ?: ""
    else -> ""
  }

val YAMLKeyValue.effectiveValueText: String
  get() = value
    ?.effectiveText ?: ""

val YAMLKeyValue.effectiveKeyText: String
  get() = keyText.trim()

/**
 * The [YAMLKeyValue.getKeyText] trimmed and the [effectiveValueText] of its [YAMLKeyValue.getValue].
 */
val YAMLKeyValue.effectiveTextPair: Pair<String, String>
  get() = Pair(effectiveKeyText, effectiveValueText)

/**
 * Search's [YAMLKeyValue]'s sibling [YAMLKeyValue] with given [siblingKey].
 *
 * Moves to [YAMLMapping] (if any) and searches for sibling key with [siblingKey],
 * then returns that sibling key value if any.
 *
 * @see getTypedAncestorOrSelf
 * @see getSiblingValue
 */
fun YAMLKeyValue.getSiblingStringValue(siblingKey: String): String? {
  return findSiblingStringValue(this, siblingKey)
}

/**
 * Binding for [getSiblingStringValue].
 *
 * @see getSiblingStringValue
 */
fun findSiblingStringValue(keyValue: YAMLKeyValue?, siblingKey: String): String? {
  // An empty scalar text is treated the same as a missing key. A non-scalar value also yields
  // null.
  return (getSiblingValue(keyValue, siblingKey) as? YAMLScalar)
    ?.effectiveText
    .takeUnless { it.isNullOrEmpty() }
}

/**
 * Search's [YAMLKeyValue]'s sibling [YAMLKeyValue] with given [siblingKey].
 *
 * @see YAMLKeyValue.getSiblingStringValue
 */
fun getSiblingValue(keyValue: YAMLKeyValue?, siblingKey: String): YAMLValue? {
  // getTypedAncestorOrSelf never returns keyValue itself, since it is not a mapping, so the
  // nearest enclosing mapping is used as the parent.
  val parent = keyValue
    ?.let { getTypedAncestorOrSelf(it, YAMLMapping::class.java) } ?: return null
  return parent
    .getKeyValueByKeyIgnoreSpaces(siblingKey)
    ?.value
}

/**
 * The unquoted scalar as an [Int] or `null`.
 */
val YAMLScalar.asInt: Int?
  get() = if (this !is YAMLQuotedText) textValue.toIntOrNull() else null

/**
 * The unquoted scalar as a [Float] or `null`.
 */
val YAMLScalar.asFloat: Float?
  get() = if (this !is YAMLQuotedText) textValue.toFloatOrNull() else null

/**
 * The unquoted scalar `true` or `false` as a [Boolean], `null` otherwise.
 */
val YAMLScalar.asBoolean: Boolean?
  get() = if (this !is YAMLQuotedText) {
    // Only the exact lowercase literals are accepted. "True" or "yes" give null.
    when (textValue) {
      "true" -> true
      "false" -> false
      else -> null
    }
  }
  else null

/**
 * The scalar text, or `null` if it is an unquoted number or boolean.
 */
val YAMLScalar.asStrictString: String?
  get() = if (this !is YAMLQuotedText && (asFloat != null || asBoolean != null)) null else textValue

val PsiElement.vfsFile: VirtualFile?
  get() = PsiUtilCore.getVirtualFile(this)

fun YAMLPsiElement.appendKey(
  keyName: String,
  valueText: String? = null
): YAMLKeyValue {
  val yamlGen = YAMLElementGenerator.getInstance(project)
  // The new key goes on its own line, indented to this element's column. Without the EOL and
  // indent it would join the previous entry's line.
  this.add(yamlGen.createEol())
  this.add(yamlGen.createIndent(YAMLUtil.getIndentToThisElement(this)))
  // A null valueText creates the key with an empty value.
  return this.add(yamlGen.createYamlKeyValue(keyName, valueText ?: "")
  ) as YAMLKeyValue
}

fun deleteSequenceItem(seqItem: YAMLSequenceItem) {
  // Both loops stop at another YAMLSequenceItem, so only the separator PSI on one side of this
  // item is removed and the neighbouring items stay.
  if (seqItem.nextSibling != null) {
    // Removes the whitespace and EOL between this item and the next one, so the following item
    // moves up to take this item's place and no blank line is left.
    while (seqItem.nextSibling != null && seqItem.nextSibling !is YAMLSequenceItem) {
      seqItem.nextSibling.delete()
    }
  }
  else {
    // This is the last item, so the separator before it is removed instead. Otherwise the previous
    // item would end in a dangling line break.
    while (seqItem.prevSibling != null && seqItem.prevSibling !is YAMLSequenceItem) {
      seqItem.prevSibling.delete()
    }
  }
  seqItem.delete()
}

/**
 * @return the first [YAMLKeyValue] from this [YAMLMapping] whose trimmed [YAMLKeyValue.getKeyText]
 * is equal to the given [keyText] or `null` if none matches.
 */
fun YAMLMapping.getKeyValueByKeyIgnoreSpaces(keyText: String): YAMLKeyValue? =
  keyValues.firstOrNull { it.keyText.trim() == keyText }

/**
 * @return all [YAMLKeyValue] from this [YAMLMapping] whose trimmed [YAMLKeyValue.getKeyText]
 * is equal to the given [keyText]. If none matches, empty list returned.
 */
fun YAMLMapping.getAllKeyValuesByKeyIgnoreSpaces(keyText: String): Collection<YAMLKeyValue> =
  keyValues.filter { it.keyText.trim() == keyText }


/**
 * This matches text starting with "{{" or "{{-", then optional whitespace, then if, else or
 * define. The keyword must be followed by whitespace, '}' or '-', so a name such as "ifx" does not
 * match.
 */
private val goTemplateConditionalStatementRegex =  "^\\{\\{-?\\s*(if|else|define)[\\s}-].*".toRegex()


/**
 * @return the next [PsiElement] if any or the parent's [getNextElement] if any.
 * If nothing found the null is returned.
 *
 * ```
 *    2     1
 * a - b - c
 * |   |
 * d   e
 * |
 * f
 * ```
 * E.g: [getNextElement] of `b` is `c`, [getNextElement] of `d` is `e` and so on.
 */
fun getNextElement(element: PsiElement): PsiElement? {
  // When there is no next sibling, the search climbs to the parent's next sibling. At the root of
  // the tree the result is null.
  return element.nextSibling
    ?: element.parent?.let(::getNextElement)
}

fun isYamlFile(file: VirtualFile?): Boolean =
  when {
    file == null -> false
    else -> FileTypeManager.getInstance().isFileOfType(file, YAMLFileType.YML)
  }

val VirtualFile.hasYamlExtension
  get() =
    StringUtilRt.endsWithIgnoreCase(nameSequence, ".yaml")
    || StringUtilRt.endsWithIgnoreCase(nameSequence, ".yml")

val VirtualFile.hasJsonExtension
  get() =
  StringUtilRt.endsWithIgnoreCase(nameSequence, ".json")

/**
 * @return true if [fileName] is equal to [nameWithoutExtension]
 * followed by a `yaml` or `yml` extension
 */
fun isYamlWithName(nameWithoutExtension: String, fileName: CharSequence?): Boolean {
  // The comparison is case-sensitive, so "Chart.YAML" does not match "Chart".
  return StringUtil.equal(fileName, "$nameWithoutExtension.yaml", false)
      || StringUtil.equal(fileName, "$nameWithoutExtension.yml", false)
}

/**
 * @return [VirtualFile] with the given file name [nameWithoutExtension] and a `yaml` extension
 * Or yml. Return null if [VirtualFile] does not exist or if it is a directory.
 */
fun VirtualFile.findYamlWithName(nameWithoutExtension: String): VirtualFile? {
  // The .yaml file is preferred. The .yml file is looked up only when no .yaml child exists.
  fun findExtension(packageName: String): VirtualFile? = findChild("$packageName.yaml")
                                                         ?: findChild("$packageName.yml")

  return when {
    // An invalid VirtualFile is not queried for children.
    !isValid -> null
    else -> findExtension(nameWithoutExtension)
      ?.takeIf { !it.isDirectory }
  }
}

/**
 * @return [YAMLFile] from this [VirtualFile] or null
 * if this [VirtualFile] has no YAML PSI.
 */
fun VirtualFile.getYamlPsi(project: Project): YAMLFile? {
  // Only the YAML tree of the view provider is taken, so a templated file with several languages
  // still gives its YAMLFile.
  return PsiManager
    .getInstance(project)
    .findFile(this)
    ?.viewProvider
    ?.getPsi(YAMLLanguage.INSTANCE) as? YAMLFile
}

/**
 * Checks if the [yamlElement]'s children or siblings(if any)
 * ([PsiWhiteSpace] is ignored) are of type [OuterLanguageElement]
 * and whether any of them is accepted by [takeIf].
 */
fun containsOtherLanguageElement(
  yamlElement: YAMLPsiElement?,
  takeIf: ((OuterLanguageElement) -> Boolean)? = null,
): Boolean {
  if (yamlElement == null) return false

  val otherLanguageOfYamlChildren = PsiTreeUtil
    .findChildrenOfType(yamlElement, OuterLanguageElement::class.java)
    .any(takeIf ?: { true })

  if (otherLanguageOfYamlChildren) {
    return true
  }
  // consider also siblings on the same line, if any
  val otherLanguageOfYamlSibling = getOtherLanguageElementFromSiblingIfAny(yamlElement)
  // The sibling check runs only when no matching child was found.
  return otherLanguageOfYamlSibling != null && (takeIf?.invoke(otherLanguageOfYamlSibling) ?: true)
}

/**
 * Checks if the [YAMLPsiElement]'s sibling (pushed on the same line) is [OuterLanguageElement] and if - so return it.
 * A go-template-per-line scenario will return null because this scenario pushes the [OuterLanguageElement]
 * inside the [YAMLPsiElement] as a child - see [containsOtherLanguageElement].
 */
fun getOtherLanguageElementFromSiblingIfAny(
  yamlElement: YAMLPsiElement?,
): OuterLanguageElement? {
  if (yamlElement == null) return null

  val sibling = getNextElement(yamlElement)
    .let { sibling ->
      when {
        // An EOL right after the element means the next element is on another line, so it is not a
        // same-line sibling.
        sibling?.node?.elementType == YAMLTokenTypes.EOL -> null // per line
        // One whitespace element between the element and the sibling is skipped.
        sibling is PsiWhiteSpace -> getNextElement(sibling)
        else -> sibling
      }
    }
  return sibling as? OuterLanguageElement
}


fun containsSpecialGoTemplateStatements(element: YAMLPsiElement): Boolean =
  containsOtherLanguageElement(element) { el -> el.text.matches(goTemplateConditionalStatementRegex) }
