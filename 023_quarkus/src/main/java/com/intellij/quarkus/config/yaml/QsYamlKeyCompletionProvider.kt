/*
 * Provides key completion for Quarkus YAML configuration files. addCompletions finds the key-value
 * around the caret and picks one of three modes: profile names, sub-keys inside an indexed
 * sequence item, or ordinary config keys. For ordinary keys it chooses a list of meta config keys
 * and a root node for filtering out keys that already exist, then attaches the key name and the
 * root's qualified name to each lookup element as copyable user data. The insert handlers in the
 * companion read that data back to build the YAML entry, then each handler reopens the completion
 * popup.
 */
package com.intellij.quarkus.config.yaml

import com.intellij.codeInsight.AutoPopupController
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionUtil
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInsight.lookup.LookupElementDecorator
import com.intellij.microservices.jvm.config.ConfigKeyPathReference
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.EditorModificationUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.StringUtil
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.endOffset
import com.intellij.psi.util.startOffset
import com.intellij.quarkus.QuarkusIcons
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsMetaConfigKeyManager
import com.intellij.quarkus.config.profiles.QsProfilePsiReference
import com.intellij.quarkus.config.smallrye.SmallRyeConfigUtils
import com.intellij.util.ObjectUtils
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.YAMLBundle
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.YAMLUtil
import org.jetbrains.yaml.completion.YamlKeyCompletionInsertHandler
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLPsiElement
import org.jetbrains.yaml.psi.YAMLSequenceItem
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.math.min

class QsYamlKeyCompletionProvider : CompletionProvider<CompletionParameters>() {
  /**
   * Matches positions whose grandparent or great-grandparent is a YAMLSequenceItem, so indexed
   * sub-keys are offered only at those two depths inside a list item.
   */
  private val indexedKeyPositionPattern = PlatformPatterns.or(
    PlatformPatterns.psiElement().withSuperParent(2, YAMLSequenceItem::class.java),
    PlatformPatterns.psiElement().withSuperParent(3, YAMLSequenceItem::class.java)
  )

  /**
   * Every branch except the early module check ends with stopHere, so only this provider's results
   * are shown for the position.
   */
  override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
    val yamlFile = parameters.originalFile as YAMLFile
    // Without a module there is no key metadata; it returns before stopHere, so other providers
    // can still contribute.
    val module = ModuleUtilCore.findModuleForPsiElement(yamlFile) ?: return
    val element = parameters.position
    val originalElement = CompletionUtil.getOriginalElement(element)
    // May be the key-value enclosing the one being typed; see getParentKeyValue.
    val parentYamlKeyValue = getParentKeyValue(element, originalElement)
    var originalDocumentAnchor = originalElement ?: element.containingFile.originalFile.findElementAt(parameters.offset)
    val yamlDocument = PsiTreeUtil.getParentOfType(ObjectUtils.chooseNotNull(originalDocumentAnchor, element), YAMLDocument::class.java)
    // Profile names are offered only when no parent key-value exists, i.e. at top level with text
    // such as "%de".
    if (parentYamlKeyValue == null && isProfileCompletion(parameters)) {
      result.addAllElements(getProfileLookupElements(module, yamlFile, yamlDocument,
                                                     PsiTreeUtil.getParentOfType(originalElement, YAMLKeyValue::class.java, false)))
      result.stopHere()
      return
    }
    var root: YAMLPsiElement? = yamlDocument
    val references = parentYamlKeyValue?.references
    var configKeys: List<MetaConfigKey>? = null
    var parentQualifiedName = ""
    val binder = QsMetaConfigKeyManager.getInstance().getConfigKeyNameBinder(module)
    var yamlKeyMetaConfigKeyReference: QsYamlKeyMetaConfigKeyReference? = null
    // Under a profile key such as "%dev:", keys are completed relative to that key-value, and
    // configKeys stays null, so every module key is a candidate.
    if (references?.any { it is QsProfilePsiReference } == true) {
      root = parentYamlKeyValue
    }
    else if (references?.find { it is QsYamlKeyMetaConfigKeyReference }.also { yamlKeyMetaConfigKeyReference = it as QsYamlKeyMetaConfigKeyReference? } != null) {
      val configKeyData = yamlKeyMetaConfigKeyReference!!.keyData
      if (configKeyData.key != null) {
        // For a map group, unless the path is an arbitrary entry key, the user must type a map key
        // first, so nothing is offered unless the key is declared with an unnamed key.
        if (configKeyData.key!!.isAccessType(*MetaConfigKey.AccessType.MAP_GROUP) && configKeyData.pathType != ConfigKeyPathReference.PathType.ARBITRARY_ENTRY_KEY) {
          if (!SmallRyeConfigUtils.declaredWithUnnamedKey(
              configKeyData.key!!.getDeclaration() as? PsiModifierListOwner)) {
            result.stopHere()
            return
          }
        }
        // Indexed keys are completed only inside a sequence item, with sub-keys already present in
        // that item removed. It stops even when no sequence item matches.
        if (configKeyData.key!!.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
          val parentSequenceItem = getParentSequenceItem(element)
          if (parentSequenceItem != null) {
            val filteredKeys = filterExistingKeys(parentSequenceItem, configKeyData.key!!.getSubKeys(module))
            result.addAllElements(getIndexedLookupElements(filteredKeys))
          }
          result.stopHere()
          return
        }
        // Resolved key: its sub-keys are completed, and existing ones are looked up under the
        // parent key-value.
        root = parentYamlKeyValue
        configKeys = configKeyData.key!!.getSubKeys(module)
      }
      else {
        // Unresolved key: its text becomes the prefix filter, and sub-keys come from the parent
        // key when one is known.
        parentQualifiedName = configKeyData.keyText
        root = configKeyData.root
        if (configKeyData.parentKey != null) configKeys = configKeyData.parentKey!!.getSubKeys(module)
      }
    }
    // Fallback for top level, profile roots and unresolved keys without a parent key.
    if (configKeys == null) {
      configKeys = QsMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module)
    }
    // Stored on each lookup element so INSERT_HANDLER can find the same node again by name in the
    // document.
    val rootQualifiedName = if (root is YAMLKeyValue) QsYamlUtils.getQualifiedConfigKeyName(root) else null
    // With a null accessor, no already-present keys are filtered out.
    val accessor = when (root) {
      is YAMLDocument -> QsConfigYamlAccessor(root)
      is YAMLKeyValue -> QsConfigYamlAccessor(root)
      else -> null
    }
    ConfigYamlUtils.addCompletionAddIfNeeded(parameters, result)
    ConfigYamlUtils.getCurrentLineKeyComponents(ObjectUtils.chooseNotNull(originalElement, element), binder, parentQualifiedName, configKeys!!).takeIf { it.isNotEmpty() }
      ?.let { result.addAllElements(it) }
    // The prefix filter applies only on the first basic invocation. Invoking completion again
    // (invocationCount 2 or more) lists every candidate key. parentQualifiedName is non-empty only
    // in the unresolved-key branch.
    val configKeyPrefix = if (parentYamlKeyValue != null && parameters.invocationCount <= 1) parentQualifiedName else ""
    val keyLookupElements = LinkedHashMap<String, LookupElement>()
    for (configKey in configKeys!!) {
      if (configKeyPrefix.isNotEmpty() && !binder.matchesPrefix(configKey, configKeyPrefix)) {
        continue
      }
      val configKeyName = configKey.name
      val existingKey = accessor?.findExistingKey(configKey.name)
      // A key that already exists under the root is not offered again.
      if (existingKey != null) {
        continue
      }
      val lookupElement = configKey.presentation.lookupElement
        .apply {
          putCopyableUserData(CONFIG_KEY, configKeyName)
          putCopyableUserData(ROOT_KEY, rootQualifiedName)
          withLookupString(configKeyName)
        }
        .let { LookupElementDecorator.withInsertHandler(it, INSERT_HANDLER) as LookupElement }
        .let { configKey.presentation.tuneLookupElement(it) }
      // putIfAbsent keeps the first element per key name, and the LinkedHashMap keeps the order of
      // configKeys.
      keyLookupElements.putIfAbsent(configKeyName, lookupElement)
    }
    result.addAllElements(keyLookupElements.values)
    result.stopHere()
  }

  /**
   * Prefers the ancestor of the original-file element. Otherwise it takes the ancestor in the
   * completion copy and maps it back to the original when a mapping exists. When the caret token
   * is itself a scalar key, the nearest key-value is the one being typed, so it climbs one more
   * level.
   */
  private fun getParentKeyValue(element: PsiElement, originalElement: PsiElement?): YAMLKeyValue? {
    var parentYamlKeyValue: YAMLKeyValue? = PsiTreeUtil.getParentOfType(originalElement, YAMLKeyValue::class.java)
    if (parentYamlKeyValue == null) {
      parentYamlKeyValue = PsiTreeUtil.getParentOfType(element, YAMLKeyValue::class.java)
      if (parentYamlKeyValue != null) {
        parentYamlKeyValue = if (CompletionUtil.getOriginalElement(parentYamlKeyValue) == null) parentYamlKeyValue else CompletionUtil.getOriginalElement(
          parentYamlKeyValue)
      }
    }
    if (element.node.elementType === YAMLTokenTypes.SCALAR_KEY) {
      parentYamlKeyValue = PsiTreeUtil.getParentOfType(parentYamlKeyValue, YAMLKeyValue::class.java)
    }
    return parentYamlKeyValue
  }

  /**
   * True when the token starts with % or "%, or the character just before it is %. For example, a
   * token "de" at offset 5 with '%' at offset 4 counts. The offset-0 check keeps the lookback
   * inside the document.
   */
  private fun isProfileCompletion(parameters: CompletionParameters): Boolean {
    val element = parameters.position
    val text = element.text
    if (text.startsWith("%") || text.startsWith("\"%")) return true
    val hasStartPercent = element.startOffset != 0
                          && parameters.editor.document.charsSequence[element.startOffset - 1] == '%'
    return hasStartPercent
  }

  private fun getProfileLookupElements(
    module: Module,
    yamlFile: YAMLFile,
    yamlDocument: YAMLDocument?,
    originalElement: PsiElement?,
  ): List<LookupElement> {
    val virtualFile = yamlFile.virtualFile
    // Test profiles are included only when the YAML file lies in test sources.
    val includeTests = virtualFile != null && ModuleRootManager.getInstance(module).fileIndex.isInTestSourceContent(
      virtualFile)
    val profiles = HashSet(QsConfigUtils.findProfiles(module, includeTests))
    val existingProfiles = if (yamlDocument != null) QsYamlUtils.getProfiles(yamlDocument) else emptyList()
    // Profiles already declared in the document are removed, except the one whose element is the
    // key being completed, so re-completing that key still offers its own name.
    profiles.removeAll(existingProfiles.filter { !(it.element != null && it.element == originalElement) }.map { it.name }.toSet())
    return profiles.map { LookupElementBuilder.create(it).withIcon(QuarkusIcons.Quarkus).withInsertHandler(PROFILE_INSERT_HANDLER) }
  }

  private fun getParentSequenceItem(element: PsiElement): YAMLSequenceItem? {
    // findFirstParent starts from element itself and returns the nearest enclosing sequence item
    // once the pattern matched.
    return if (indexedKeyPositionPattern.accepts(element)) PsiTreeUtil.findFirstParent(element) { it is YAMLSequenceItem } as? YAMLSequenceItem
    else null
  }

  private fun filterExistingKeys(parentSequenceItem: YAMLSequenceItem?, allKeys: List<MetaConfigKey>): List<MetaConfigKey> {
    if (parentSequenceItem == null) return allKeys
    // The accessor is rooted at the sequence item, so only keys inside that one list entry count
    // as existing.
    val indexedAccessor = QsConfigYamlAccessor(parentSequenceItem, null)
    return allKeys.filter { indexedAccessor.findExistingKey(it.name) == null }
  }

  /**
   * Unlike ordinary keys, no root name is stored, because INDEXED_INSERT_HANDLER builds the entry
   * from the key name alone.
   */
  private fun getIndexedLookupElements(keys: List<MetaConfigKey>) =
    keys.map { configKey ->
      configKey.presentation.lookupElement
        .apply {
          putCopyableUserData(CONFIG_KEY, configKey.name)
          withLookupString(configKey.name)
        }
        .let { LookupElementDecorator.withInsertHandler(it, INDEXED_INSERT_HANDLER) as LookupElement }
        .let { configKey.presentation.tuneLookupElement(it) }
    }

  companion object {

    /**
     * CONFIG_KEY holds the full key name to insert; ROOT_KEY holds the qualified name of the
     * completion root, or null at document level.
     */
    private val CONFIG_KEY = Key.create<String>("ymlConfigKey")
    private val ROOT_KEY = Key.create<String>("ymlRootKey")

    private val INSERT_HANDLER = object : YamlKeyCompletionInsertHandler<LookupElementDecorator<LookupElementBuilder>>() {
      // Looks the root up again by its qualified name and falls back to the document when it is
      // missing. It reuses an existing key or creates the chain of keys, and throws when the
      // accessor cannot create it.
      override fun createNewEntry(document: YAMLDocument, item: LookupElementDecorator<LookupElementBuilder>, parent: YAMLKeyValue?): YAMLKeyValue {
        val rootQualifiedName = item.getCopyableUserData(ROOT_KEY)
        val defaultAccessor = QsConfigYamlAccessor(document)
        val root = if (rootQualifiedName != null) defaultAccessor.findExistingKey(rootQualifiedName) else null
        val accessor = if (root != null) QsConfigYamlAccessor(root) else QsConfigYamlAccessor(document)
        val qualifiedKey = item.getCopyableUserData(CONFIG_KEY)!!
        var key = accessor.findExistingKey(qualifiedKey)
        if (key == null) {
          key = accessor.create(qualifiedKey) ?: throw IllegalStateException(qualifiedKey.toString())
        }
        return key
      }

      override fun handleInsert(context: InsertionContext, item: LookupElementDecorator<LookupElementBuilder>) {
        super.handleInsert(context, item)
        // Reopens completion so the user can continue with nested keys or a value.
        AutoPopupController.getInstance(context.project).scheduleAutoPopup(context.editor)
      }
    }

    private val INDEXED_INSERT_HANDLER = object : YamlKeyCompletionInsertHandler<LookupElementDecorator<LookupElementBuilder>>() {
      // Builds a detached key-value from dummy YAML holding just the key chain; parent is not
      // used.
      override fun createNewEntry(document: YAMLDocument, item: LookupElementDecorator<LookupElementBuilder>, parent: YAMLKeyValue?): YAMLKeyValue {
        val qualifiedKey = item.getCopyableUserData(CONFIG_KEY)
        val text = YAMLElementGenerator.getInstance(document.project).createDummyYamlWithText(YAMLElementGenerator.createChainedKey(listOf(
          qualifiedKey), 0))
        return ((text.documents[0] as YAMLDocument).topLevelValue as YAMLMapping).keyValues.first()
      }

      // Rebuilds the typed entry as a proper key-value inside the current sequence item instead of
      // inserting the lookup string in place.
      override fun handleInsert(context: InsertionContext, item: LookupElementDecorator<LookupElementBuilder>) {
        context.setAddCompletionChar(false)
        val currentElement = context.file.findElementAt(context.startOffset) ?: throw IllegalStateException("no element at " + context.startOffset)
        val parentYamlKeyValue: YAMLKeyValue = PsiTreeUtil.getParentOfType(currentElement, YAMLKeyValue::class.java) ?: throw IllegalStateException("no YAMLKeyValue found")
        val parentSequenceItem = PsiTreeUtil.getParentOfType(currentElement, YAMLSequenceItem::class.java) ?: throw IllegalStateException("no YAMLSequenceItem found")
        // The search stops at the sequence item, so parentMapping is only a mapping inside the
        // current list entry, or null.
        val parentMapping = PsiTreeUtil.getParentOfType(currentElement, YAMLMapping::class.java, true, YAMLSequenceItem::class.java)
        val holdingDocument: YAMLDocument = PsiTreeUtil.getParentOfType(currentElement, YAMLDocument::class.java) ?: throw IllegalStateException("no YAMLDocument found")
        val createdKeyValue = createNewEntry(holdingDocument, item, if (parentYamlKeyValue.isValid) parentYamlKeyValue else null)
        val yamlElementGenerator = YAMLElementGenerator.getInstance(createdKeyValue.project)
        val psiModificationRunnable = Runnable {
          // With a mapping, the new key goes after its last key-value on a new line indented two
          // columns past the mapping.
          if (parentMapping != null) {
            val lastKeyValue = parentMapping.keyValues.last()
            val eol = parentMapping.addAfter(yamlElementGenerator.createEol(), lastKeyValue)
            val indent = parentMapping.addAfter(yamlElementGenerator.createIndent(YAMLUtil.getIndentToThisElement(parentMapping) + 2),
                                                eol)
            parentMapping.addAfter(createdKeyValue, indent)
          }
          else {
            // A line break and indent are added unless the sequence item ends at the document's
            // last character.
            val addEol = parentSequenceItem.textRange.endOffset != context.document.charsSequence.length - 1
            parentSequenceItem.add(createdKeyValue.parentMapping!!)
            if (addEol) {
              parentSequenceItem.add(yamlElementGenerator.createEol())
              parentSequenceItem.add(yamlElementGenerator.createIndent(YAMLUtil.getIndentToThisElement(parentSequenceItem) + 2))
            }
          }
        }
        // When the typed element is the mapping's first child, only the text through tail+1 is
        // deleted; otherwise the rest of the line is deleted.
        val untilTail = parentMapping?.children?.toList()?.indexOf(currentElement.parent) == 0
        // The typed fragment is removed before the PSI change so it is not left beside the new
        // entry.
        deleteLookupText(context, untilTail)
        WriteCommandAction.runWriteCommandAction(context.project, YAMLBundle.message("YamlKeyCompletionInsertHandler.insert.value"), null, psiModificationRunnable)
        // Pending PSI changes are applied to the document before the caret and text edits below.
        PsiDocumentManager.getInstance(context.project).doPostponedOperationsAndUnblockDocument(context.document)
        if (parentMapping != null) {
          parentMapping.keyValues.last().textRange?.endOffset?.let { context.editor.caretModel.moveToOffset(it) }
        }
        else {
          context.editor.caretModel.moveToOffset(getLineEndOffset(context))
        }
        // Keeps a space after the key, e.g. "name:" becomes "name: " with the caret after the
        // space.
        if (context.document.charsSequence[context.editor.caretModel.offset - 1] != ' ') {
          context.document.insertString(context.editor.caretModel.offset, " ")
          context.editor.caretModel.moveCaretRelatively(1, 0, false, false, true)
        }
        AutoPopupController.getInstance(context.project).scheduleAutoPopup(context.editor)
      }

      // Scans back over spaces and tabs before the start offset. Reaching a newline includes that
      // '\n' in the deletion, joining the line to the previous one. Reaching any other character
      // leaves the deletion starting at startOffset. Reaching the document start deletes from
      // offset 0.
      private fun deleteLookupText(context: InsertionContext, untilTail: Boolean) {
        val document = context.document
        val sequence = document.charsSequence
        var i = context.startOffset - 1
        while (i >= 0) {
          val c = sequence[i]
          if (c == ' ' || c == '\t') i--
          else if (c == '\n') {
            i--
            break
          }
          else {
            i = context.startOffset - 1
            break
          }
        }
        val until = if (untilTail) min(context.tailOffset + 1, sequence.length) else getLineEndOffset(context)
        document.deleteString(i + 1, until)
        context.commitDocument()
      }

      // Returns the offset of the first '\n' at or after startOffset, or the document length if
      // there is none.
      private fun getLineEndOffset(context: InsertionContext): Int {
        val document = context.document
        val sequence = document.charsSequence
        var i = context.startOffset
        while (i < sequence.length) {
          if (sequence[i] == '\n') {
            break
          }
          i++
        }
        return i
      }
    }

    /**
     * Turns a chosen profile into a quoted key followed by a colon and a two-space indented new
     * line, e.g. "%dev":\n followed by two spaces. An existing colon at the caret is stepped over
     * instead of being typed again.
     */
    private val PROFILE_INSERT_HANDLER = object : InsertHandler<LookupElement> {
      override fun handleInsert(context: InsertionContext, item: LookupElement) {
        // When handleQuotes returns false, the name is left as inserted without colon or new line.
        if (!handleQuotes(context)) return

        var insertion: String = "\n" + StringUtil.repeatSymbol(' ', 2)
        val editor = context.editor

        if (YamlKeyCompletionInsertHandler.isCharAtCaret(editor, ':')) {
          editor.caretModel.moveCaretRelatively(1, 0, false, false, false)
        }
        else {
          insertion = ":$insertion"
        }
        EditorModificationUtil.insertStringAtCaret(editor, insertion)
        AutoPopupController.getInstance(context.project).scheduleAutoPopup(editor)
      }

      // Wraps the profile key in double quotes; in YAML a plain scalar cannot start with '%',
      // which is the directive indicator. It returns false when the text is already fully quoted
      // and no quote is at the caret.
      private fun handleQuotes(context: InsertionContext): Boolean {
        val element = context.file.findElementAt(context.startOffset) ?: throw IllegalStateException("no element at " + context.startOffset)
        val text = element.text
        val editor = context.editor

        if (text.startsWith('"') && text.endsWith('"') && !YamlKeyCompletionInsertHandler.isCharAtCaret(editor, '"')) {
          return false
        }

        // shifted by one when an opening quote gets inserted before the element
        val includeWholeKey = element.endOffset + ((!text.startsWith('"')).compareTo(false))
        // The opening quote goes one character before the element to cover a preceding '%'. It
        // goes at the element start when the element is at offset 0 or already starts with '%'.
        // The caret then returns to its place, shifted by one.
        if (!text.startsWith('"')) {
          val includeWhole = element.startOffset + (
            if (element.startOffset == 0 || text.startsWith('%')) 0
            else -1
            )
          val offset = editor.caretModel.offset
          editor.caretModel.moveToOffset(includeWhole)
          EditorModificationUtil.insertStringAtCaret(editor, "\"")
          editor.caretModel.moveToOffset(offset + 1)
        }

        // The closing quote goes at the element's end, shifted by one when an opening quote was
        // added, e.g. element %dev at 10..14 gets its closing quote at 15.
        editor.caretModel.moveToOffset(includeWholeKey)
        if (!text.endsWith('"')) {
          EditorModificationUtil.insertStringAtCaret(editor, "\"")
        }
        return true
      }
    }
  }
}
