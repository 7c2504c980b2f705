package com.intellij.jpa.jpb.model.action

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiUtilBase
import org.jetbrains.jps.model.module.JpsModuleSourceRootType

/**
 * The entity classes an action is about: the structure pane's selected entities, else the
 * entities selected in the project tree, else the entity around the element or in the editor.
 */
fun getActionEntityClasses(e: AnActionEvent): List<PsiClass> {
  // The list key wins over the single-entity key, which is wrapped in a list.
  val ormEntities = e.getData(StructureKeys.ORM_ENTITIES) ?: listOfNotNull(e.getData(StructureKeys.ORM_ENTITY))
  // Once the structure pane names entities, the result comes from them alone, even if every
  // pointer is gone and the list ends up empty.
  if (ormEntities.isNotEmpty()) return ormEntities.mapNotNull { it.classPsiPointer?.element }
  val selected = getSelectedEntityClassesInTree(e)
  if (selected.isNotEmpty()) return selected
  val element = e.getData(CommonDataKeys.PSI_ELEMENT)
  // If the element is not inside an entity, the result is empty and the editor is not consulted.
  if (element != null) return listOfNotNull(SUastUtils.getContainingClass(element)?.takeIf { EntityUtil.isEntity(it) })
  val project = e.project ?: return emptyList()
  val editor = e.getData(CommonDataKeys.EDITOR) ?: return emptyList()
  return listOfNotNull(EntityUtil.getEntityClass(PsiUtilBase.getPsiFileInEditor(editor, project)))
}

val AnActionEvent.actionEntityClasses: List<PsiClass>
  /**
   * Without this name, the getter's JVM signature would clash with
   * getActionEntityClasses(AnActionEvent).
   */
  @JvmName("actionEntityClassesOf") get() = getActionEntityClasses(this)

/** Whether the files selected in the project tree hold entity classes. */
fun AnActionEvent.isEntitiesSelectedInTree(): Boolean = getSelectedEntityClassesInTree(this).isNotEmpty()

/**
 * Kept apart by name from the extension function above, which compiles to the same JVM signature.
 */
@JvmName("isEntitiesSelectedInTreeOf")
fun isEntitiesSelectedInTree(e: AnActionEvent): Boolean = e.isEntitiesSelectedInTree()

private fun getSelectedEntityClassesInTree(e: AnActionEvent): List<PsiClass> {
  // Only an event from a view that supplies IDE_VIEW, such as the project tree, counts as a tree
  // selection.
  if (e.getData(LangDataKeys.IDE_VIEW) == null) return emptyList()
  val project = e.project ?: return emptyList()
  val files = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY) ?: return emptyList()
  val psiManager = PsiManager.getInstance(project)
  // Selected directories are skipped, not searched; only files that contain classes count.
  return files.filter { !it.isDirectory }
    .mapNotNull { psiManager.findFile(it) as? PsiClassOwner }
    .flatMap { it.classes.filter { psiClass -> EntityUtil.isEntity(psiClass) } }
}

/** Whether the directories of the project view where the action was invoked lie under a source root of these kinds. */
fun AnActionEvent.isUnderSourceRootOfType(vararg rootTypes: JpsModuleSourceRootType<*>): Boolean {
  val project = project ?: return false
  val directories = getData(LangDataKeys.IDE_VIEW)?.directories ?: return false
  val fileIndex = ProjectFileIndex.getInstance(project)
  // One directory under a root of any of the given kinds is enough.
  return directories.any { fileIndex.isUnderSourceRootOfType(it.virtualFile, rootTypes.toSet()) }
}

/** The entity selected in the structure pane, or the one the event's data provider names. */
fun AnActionEvent.getOrmEntityFromStructure(): OrmEntity? =
  getData(StructureKeys.ORM_ENTITY) ?: com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP.AGGREGATOR.getEntityPsi(this)
