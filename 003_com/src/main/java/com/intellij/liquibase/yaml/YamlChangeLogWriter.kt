/*
 * Writes Liquibase changelogs in YAML by editing PSI trees. writeToFile runs inside one write
 * command: for a new file, property items go in front of the generated databaseChangeLog sequence
 * and the file is stored; for an existing file, that sequence's items are merged into the file's
 * own sequence, or into a new one if the file has none. addIncludeChangeLog first records the
 * directories that existing includeAll entries cover, in a map keyed by the main changelog path,
 * so the same folder is not included twice. Items are built by parsing a placeholder mapping,
 * adding keys, then dropping the placeholder key.
 */
package com.intellij.liquibase.yaml

import com.intellij.jpa.jpb.model.util.getClassPathRelativePath
import com.intellij.liquibase.common.ChangeLogCreationResult
import com.intellij.liquibase.common.ChangeLogDeserializerWriter
import com.intellij.liquibase.common.ErrorChangeLogCreationResult
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.liquibase.common.PropertyModel
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.IncludeInfo
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.PsiUtilCore
import com.intellij.psi.xml.XmlTag
import liquibase.serializer.ChangeLogSerializer
import liquibase.serializer.core.yaml.YamlChangeLogSerializer
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.YAMLElementTypes
import org.jetbrains.yaml.YAMLLanguage
import org.jetbrains.yaml.YAMLUtil
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLSequenceItem

internal class YamlChangeLogWriter(project: Project) : ChangeLogDeserializerWriter(project) {
  override fun supportedFileType() = LiquibaseFileType.YAML
  /**
   * Shared by every helper below to create YAML PSI fragments such as key values, line breaks,
   * spaces and empty sequences.
   */
  private val generator: YAMLElementGenerator = YAMLElementGenerator.getInstance(project)

  override fun writeToFile(existingFile: PsiFile?,
                           changeLogModel: ChangeLogModel,
                           newFile: PsiFile,
                           propertyTags: List<XmlTag>,
                           changeSource: String): ChangeLogCreationResult<*> {
    val result = YamlChangeLogCreationResult()
    // All PSI edits happen inside this command; the block returns either the filled result or an
    // ErrorChangeLogCreationResult when storeFile yields null.
    return WriteCommandAction.writeCommandAction(project)
      .withName(LiquibaseResourceBundle.message("command.name.writing.changelog.file"))
      .compute<ChangeLogCreationResult<*>, RuntimeException> {
        val formattedFile = newFile.reformat() as YAMLFile
        // Property tags from all groups returned by getExistingPropertyTags are flattened into one
        // list, each turned into a "property" sequence item.
        val propertyItems = getExistingPropertyTags(propertyTags, changeSource)
          .values
          .flatten()
          .map {
            tag: XmlTag -> tag.getPropertyModel().toSequenceItem()
          }
        val changeLogSequence = formattedFile.getChangeLogSequence()
        // New-file branch: each property is inserted at the front, so the order is reversed;
        // properties A then B end up as B, A, followed by the generated change sets.
        val changeLogFile = if (existingFile == null) {
          propertyItems.forEach {
            changeLogSequence?.let { sequence: YAMLSequence -> sequence.addItem(it, false) }
          }
          if (propertyItems.isNotEmpty()) {
            changeLogSequence.deleteExtraSpace()
          }
          storeFile(changeLogModel, formattedFile) ?: return@compute ErrorChangeLogCreationResult(
            IllegalStateException("Could not find or create changelog file: ${changeLogModel.directory}"))
        }
        else {
          (existingFile as YAMLFile).let {
            result.file = it
            val existingSequence = existingFile.getChangeLogSequence()
            // The change sets to merge are the items of the freshly generated file's sequence;
            // with no such sequence nothing but properties is merged.
            val changeSetsToInsert = changeLogSequence?.items ?: emptyList()
            val sequence = existingSequence?.apply {
              propertyItems.forEach {
                addItem(it, false)
              }
              changeSetsToInsert.forEach {
                addItem(it)
              }
            } ?: createYamlSequence(propertyItems + changeSetsToInsert).apply {
              // Creates the databaseChangeLog key with a placeholder scalar if it is missing; the
              // next line finds that key and replaces its value with the new sequence.
              YAMLUtil.createI18nRecord(it, arrayOf("databaseChangeLog"), "dummy")
              YAMLUtil.getQualifiedKeyInFile(it, *arrayOf("databaseChangeLog"))?.value = this
            }
            sequence.deleteExtraSpace()
            it.reformat()
          }
        }

        // The cast yields null when storeFile or reformat returns something other than a YAMLFile.
        result.file = changeLogFile as? YAMLFile

        result
      }
  }

  override fun createFileFromContent(changeLogModel: ChangeLogModel, content: String): PsiFile =
    PsiFileFactory.getInstance(project)
      .createFileFromText("${changeLogModel.fileName}.yaml", YAMLLanguage.INSTANCE, content) as YAMLFile

  override fun getChangeLogSerializer(): ChangeLogSerializer = YamlChangeLogSerializer()

  /**
   * For "databaseChangeLog:\n  - changeSet: x" this gives "- changeSet: x"; if the marker is
   * absent, substringAfter returns the whole text before trimming.
   */
  override fun unwrapChangesetFromChangelog(changelogText: String): String =
    changelogText.substringAfter("databaseChangeLog:").trimIndent().trim()

  /**
   * Same unwrapping as above, keeping only what follows the first "changes:" key.
   */
  override fun unwrapChangeFromChangelog(changelogText: String): String =
    changelogText.substringAfter("changes:").trimIndent().trim()

  override fun addIncludeChangeLog(includeInfo: IncludeInfo, mainChangeLogToDirMap: MutableMap<String, MutableSet<PsiDirectory>>) {
    val mainChangeLogFile = includeInfo.mainChangeLog as? YAMLFile
    // Only YAML main changelogs are handled; other files are left untouched.
    if (mainChangeLogFile == null) return

    val changeLogSequence = mainChangeLogFile.getChangeLogSequence() ?: mainChangeLogFile.createChangelogSequence()
    val mainChangeLogVirtualFile = mainChangeLogFile.virtualFile
    val mainChangeLogPath = mainChangeLogVirtualFile.path
    val changeLogDir = includeInfo.toIncludeChangeLog.containingDirectory

    // Seeds the map with directories already covered by includeAll entries in this changelog, so
    // the check below also sees entries written earlier.
    changeLogSequence.fillIncludeAll(mainChangeLogPath, mainChangeLogToDirMap)

    val set = mainChangeLogToDirMap[mainChangeLogPath]
    // The file to include sits in a directory already included as a folder, so no entry is added.
    if (set != null && set.contains(changeLogDir)) return

    val includeFilePath: String?
    if (includeInfo.includeAsFolder) {
      // A folder include is recorded in the map so later calls for files in the same directory
      // return early.
      val directories = mainChangeLogToDirMap.computeIfAbsent(mainChangeLogPath) { LinkedHashSet() }
      directories.add(changeLogDir!!)
      includeFilePath = (changeLogDir as PsiFileSystemItem).getClassPathRelativePath()
    } else {
      includeFilePath = (includeInfo.toIncludeChangeLog as PsiFileSystemItem).getClassPathRelativePath()
    }
    // A blank or missing classpath-relative path means no entry is written.
    if (includeFilePath.isNullOrBlank()) return

    val item = createIncludeItem(includeInfo, includeFilePath)
    changeLogSequence.addItem(item)
  }

  /**
   * Reuses the databaseChangeLog key or adds it to the first document, then replaces its value
   * with an empty sequence; documents.first() throws on a file with no documents.
   */
  private fun YAMLFile.createChangelogSequence(): YAMLSequence {
    val changelog = YAMLUtil.getQualifiedKeyInFile(this, "databaseChangeLog") ?: run {
      val value = generator.createYamlKeyValue("databaseChangeLog", "")
      documents.first().add(value)
      value
    }
    val emptySequence = createYamlSequence(emptyList())
    changelog.setValue(emptySequence)
    return getChangeLogSequence()!!
  }

  /**
   * Front insertion yields item, line break, space, then the old first child; end insertion
   * appends a line break and then the item.
   */
  private fun YAMLSequence.addItem(item: YAMLSequenceItem, addToEnd: Boolean = true) {
    if (!addToEnd) {
      // so that add change as the first, before existing ones
      addAfter(generator.createEol(), addBefore(item, firstChild)).let {
        addAfter(generator.createSpace(), it)
      }
    } else {
      this.add(generator.createEol())
      this.add(item)
    }
  }

  /**
   * Removes one whitespace element directly before the sequence, if there is one.
   */
  private fun YAMLSequence?.deleteExtraSpace() {
    if (this != null && PsiUtilCore.getElementType(this.prevSibling) in YAMLElementTypes.SPACE_ELEMENTS) {
      this.prevSibling.delete()
    }
  }

  private fun createYamlSequence(items: List<YAMLSequenceItem>): YAMLSequence {
    // insert items one by one and add eol between
    return generator.createEmptySequence().apply {
      items.forEachIndexed { i: Int, item: YAMLSequenceItem ->
        add(item)
        // No line break is added after the last item; three items get two breaks between them.
        if (i < items.lastIndex && !item.text.trim().endsWith("\n")) {
          add(generator.createEol())
        }
      }
    }
  }

  private fun PropertyModel.toSequenceItem(): YAMLSequenceItem {
    // The placeholder key gives a mapping to insert into; it is deleted once the real keys are in
    // place.
    val yamlMapping = "dummy:".createYamlMapping()
    this.name?.let {
      yamlMapping.putKeyValue(generator.createYamlKeyValue("name", it))
    }
    this.value?.let {
      yamlMapping.putKeyValue(generator.createYamlKeyValue("value", it))
    }
    // The dmbs value is written under the key dbms; null fields produce no key at all.
    this.dmbs?.let {
      yamlMapping.putKeyValue(generator.createYamlKeyValue("dbms", it))
    }
    yamlMapping.getKeyValueByKey("dummy")?.run { yamlMapping.deleteKeyValue(this) }

    // The empty item's value is replaced by a "property" key whose value is the mapping, and the
    // whole item is reformatted.
    return generator.createEmptySequenceItem().apply {
      value?.let { itemValue ->
        val keyValue = generator.createYamlKeyValue("property", "dummy")
        (keyValue as YAMLKeyValue).setValue(yamlMapping)
        itemValue.replace(keyValue)
      }
    }.reformat() as YAMLSequenceItem
  }

  private fun createIncludeItem(includeInfo: IncludeInfo, includeFilePath: String): YAMLSequenceItem {
    // Same placeholder technique as for properties; folders use the key path under includeAll,
    // files use file under include, and context is optional.
    val yamlMapping = "dummy:".createYamlMapping()
    if (includeInfo.includeAsFolder) {
      yamlMapping.putKeyValue(generator.createYamlKeyValue("path", includeFilePath))
    } else {
      yamlMapping.putKeyValue(generator.createYamlKeyValue("file", includeFilePath))
    }
    includeInfo.context?.let { context ->
      yamlMapping.putKeyValue(generator.createYamlKeyValue("context", context))
    }
    yamlMapping.getKeyValueByKey("dummy")?.let {
      yamlMapping.deleteKeyValue(it)
    }

    // Unlike property items, include items are returned without reformatting.
    return generator.createEmptySequenceItem().apply {
      val key = if (includeInfo.includeAsFolder) "includeAll" else "include"
      value?.let { itemValue ->
        val keyValue = generator.createYamlKeyValue(key, "dummy")
        (keyValue as YAMLKeyValue).setValue(yamlMapping)
        itemValue.replace(keyValue)
      }
    }
  }

  private fun YAMLFile.getChangeLogSequence(): YAMLSequence? {
    // Null when the key is missing or its value is not a sequence, such as a scalar or a mapping.
    return YAMLUtil.getQualifiedKeyInFile(this, "databaseChangeLog")?.value as? YAMLSequence
  }

  private fun YAMLSequence.fillIncludeAll(mainChangeLogPath: String, mainChangeLogToDirMap: MutableMap<String, MutableSet<PsiDirectory>>) {
    // Each includeAll path is resolved through its last file reference to a directory; paths that
    // do not resolve are dropped silently.
    this.items.asSequence()
      .flatMap { it.keysValues }
      .mapNotNull { if (it.keyText == "includeAll") it.value else null }
      .mapNotNull { it as? YAMLMapping }
      .mapNotNull { it.getKeyValueByKey("path")?.value }
      .mapNotNull { it.references.filterIsInstance<FileReference>().lastOrNull() }
      .mapNotNull { it.resolve()?.virtualFile }
      .mapNotNull { PsiManager.getInstance(project).findDirectory(it) }
      .forEach {
        mainChangeLogToDirMap.computeIfAbsent(mainChangeLogPath) { LinkedHashSet() }.add(it)
      }
  }

  private fun String.createYamlMapping(): YAMLMapping {
    // Parses the text as a YAML file and returns the first mapping in its first document; throws
    // if there is none.
    return generator.createDummyYamlWithText(this).documents.first().childrenOfType<YAMLMapping>().first()
  }

  /**
   * PsiTreeUtil.findChildrenOfType searches all descendants, not only direct children.
   */
  inline fun <reified T : PsiElement> PsiElement.childrenOfType(): MutableCollection<T> =
    PsiTreeUtil.findChildrenOfType(this, T::class.java)

}
