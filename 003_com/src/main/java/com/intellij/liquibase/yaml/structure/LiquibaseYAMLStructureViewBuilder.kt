package com.intellij.liquibase.yaml.structure

import com.intellij.ide.structureView.StructureViewModel
import com.intellij.ide.structureView.StructureViewModelBase
import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.common.util.getLiquibaseItemPresentableName
import com.intellij.openapi.editor.Editor
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLSequence

/**
 * The structure of a YAML changelog: its change sets, includes and properties, and in each change
 * set its changes, named by the object they work on.
 */
class LiquibaseYAMLStructureViewBuilder(private val yamlFile: YAMLFile) : TreeBasedStructureViewBuilder() {
  override fun createStructureViewModel(editor: Editor?): StructureViewModel =
    StructureViewModelBase(yamlFile, editor, FileElement(yamlFile))

  private class FileElement(file: YAMLFile) : PsiTreeElementBase<YAMLFile>(file) {
    override fun getChildrenBase(): Collection<StructureViewTreeElement> {
      // Only the first YAML document is shown; an empty file or a top level that isn't a mapping
      // gives no children.
      val mapping = value?.documents?.firstOrNull()?.topLevelValue as? YAMLMapping ?: return emptyList()
      // databaseChangeLog must be a sequence; each entry is a one-key mapping such as - changeSet:
      // {…}.
      val items = mapping.getKeyValueByKey(LiquibaseConstant.Tag.DATABASE_CHANGE_LOG)?.value as? YAMLSequence ?: return emptyList()
      // Only the first key of each entry is taken; entries that aren't mappings are dropped.
      return items.items.mapNotNull { item -> (item.value as? YAMLMapping)?.keyValues?.firstOrNull()?.let { ItemElement(it) } }
    }

    override fun getPresentableText(): String? = value?.name
  }

  private class ItemElement(keyValue: YAMLKeyValue) : PsiTreeElementBase<YAMLKeyValue>(keyValue) {
    override fun getChildrenBase(): Collection<StructureViewTreeElement> {
      val keyValue = value ?: return emptyList()
      // Only change sets have children; includes and properties are leaves.
      if (keyValue.keyText != LiquibaseConstant.Tag.CHANGE_SET) return emptyList()
      // Changes are the entries of the changes sequence, named by their first key, e.g.
      // createTable; not being changeSet, they have no children.
      val changes = (keyValue.value as? YAMLMapping)?.getKeyValueByKey("changes")?.value as? YAMLSequence ?: return emptyList()
      return changes.items.mapNotNull { item -> (item.value as? YAMLMapping)?.keyValues?.firstOrNull()?.let { ItemElement(it) } }
    }

    override fun getPresentableText(): String? {
      val keyValue = value ?: return null
      val item = LiquibaseYAMLChangelogItem(keyValue)
      // e.g. "createTable users", "changeSet 1" by its id, or the bare key when nothing is named.
      return getLiquibaseItemPresentableName(item)?.let { "${keyValue.keyText} $it" } ?: keyValue.keyText
    }
  }
}
