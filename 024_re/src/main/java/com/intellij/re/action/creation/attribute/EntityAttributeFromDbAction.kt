/*
 * Action that opens ReColumnsDialog for an ORM entity class, resolving that class from where it
 * was invoked. From the navigation button or intention menu it uses the class selected in the
 * editor. From the database view it uses the entity mapped to the selected table or column, and
 * from the ORM view the entity carried by the event. customUpdate enables the action only in those
 * places, and for the two views only when an entity resolves. doActionPerformed repeats the same
 * place checks, fills a missing data store id or entity from the class's file, then shows the
 * dialog.
 */
package com.intellij.re.action.creation.attribute

import com.intellij.database.psi.DbColumn
import com.intellij.database.psi.DbTable
import com.intellij.database.view.DatabaseContextFun
import com.intellij.jpa.jpb.model.action.JpbProjectAction
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.ep.OrmEntityWriter
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiUtilBase
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.ReColumnsDialog

open class EntityAttributeFromDbAction : JpbProjectAction() {
  /**
   * With BGT, customUpdate runs off the UI thread, including the unit-by-unit table search it
   * triggers in the database view.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun doActionPerformed(e: AnActionEvent, project: Project) {
    val editorEntityClass: PsiClass?
    var ormEntity = e.getData(StructureKeys.ORM_ENTITY)
    // Any place other than these three returns without a dialog, mirroring the places customUpdate
    // enables.
    if (isActionInPlaces(e, "ICON_NAVIGATION_SECONDARY_BUTTON", "IntentionMenu")) {
      editorEntityClass = getEditorEntityClass(project)
    }
    else if (isActionInPlace(e, "DatabaseViewPopup")) {
      ormEntity = getDbElementEntityClass(e, project)
      editorEntityClass = ormEntity?.classPsiPointer?.element
    }
    else if (isActionInPlace(e, "OrmViewPopup")) {
      editorEntityClass = getPersistentTreeEntityClass(e)
    }
    else {
      return
    }
    // The class can be null when no class is selected in the editor or when the entity has no live
    // PSI element.
    if (editorEntityClass == null) {
      return
    }
    // JPA is used when the event names no ORM framework.
    val ormFramework : OrmFramework = OrmUtil.getOrmFrameworkByEvent(e) ?: JpaOrmFramework

    // Only a CustomDataStore supplies an id; any other store leaves it null, which triggers the
    // file-based fallback below.
    var dataStore = EventDataProviderEP.AGGREGATOR_NOT_DEFAULT.getDataStore(e)
    var dataStoreId = (dataStore as? CustomDataStore)?.getId()
    // Fall back to the ORM unit and entity of the class's file when the event doesn't provide them
    if (dataStoreId == null || ormEntity == null) {
      val containingFile = editorEntityClass.containingFile
      if (containingFile != null) {
        val ormUnitAndEntityForPsiFile = OrmUtil.getOrmUnitAndEntityForPsiFile(containingFile)
        if (ormUnitAndEntityForPsiFile != null) {
          // Values already known are kept; only null ones are taken from the unit's default data
          // source id and the file's entity.
          dataStoreId = dataStoreId ?: ormUnitAndEntityForPsiFile.first.defaultDataSourceId
          ormEntity = ormEntity ?: ormUnitAndEntityForPsiFile.second
        }
      }
    }
    // The dialog may still receive a null entity or a null data store id if the fallback found
    // nothing.
    ReColumnsDialog(
      project,
      editorEntityClass,
      ormFramework,
      ormEntity,
      dataStoreId
    ).show()
  }

  override fun isVisibleByProjectDependency(project: Project, module: Module?): Boolean {
    // The action is visible when any registered mapping provider reports its framework present in
    // the project.
    return OrmMappingProvider.EP_NAME.extensionList.any { it.isFrameworkPresent(project) }
  }

  public override fun customUpdate(e: AnActionEvent, project: Project) {
    // The navigation and intention places are always enabled; the two view popups are enabled only
    // when their lookup returns non-null.
    val enabled = isActionInPlaces(e, "ICON_NAVIGATION_SECONDARY_BUTTON", "IntentionMenu")
      || (isActionInPlace(e, "DatabaseViewPopup") && getDbElementEntityClass(e, project) != null)
      || (isActionInPlace(e, "OrmViewPopup") && getPersistentTreeEntityClass(e) != null)
    e.presentation.setEnabledAndVisible(enabled)
    if (enabled) {
      val ormFramework : OrmFramework = OrmUtil.getOrmFrameworkByEvent(e) ?: JpaOrmFramework
      val attributesName = ormFramework.naming.attributes
      // In the database view the text uses the single-entity key; everywhere else it uses the bulk
      // key, both filled with the framework's name for attributes.
      e.presentation.setText(if (isActionInPlace(e, "DatabaseViewPopup")) ReBundle.message("action.ReEntityAttributeFromDb.text", attributesName)
                             else ReBundle.message("action.ReBulkReverseEngineering.text", attributesName))
    }
  }

  /**
   * Frameworks with no registered entity writer are unsupported.
   */
  public override fun isFrameworkSupported(project: Project, ormFramework: OrmFramework): Boolean = OrmEntityWriter.getForFramework(ormFramework) != null

  private fun getEditorEntityClass(project: Project): PsiClass? {
    // Returns null when the selected editor is not a text editor or has no PSI file.
    val editor = FileEditorManager.getInstance(project).getSelectedEditor() as? TextEditor ?: return null
    val psiFile = PsiUtilBase.getPsiFileInEditor(editor.editor, project)
    return if (psiFile != null) SUastUtils.getSelectedClass(psiFile, editor.editor) else null
  }

  private fun getDbElementEntityClass(
    e: AnActionEvent,
    project: Project,
  ): OrmEntity? {
    val dataContext = e.dataContext
    // Only the first selected database element counts; a column stands for its table, and anything
    // else yields null.
    val table: DbTable = when (val dbElement = DatabaseContextFun.getSelectedDbElements(dataContext).firstOrNull()) {
      is DbTable -> dbElement
      is DbColumn -> dbElement.getTable()
      else -> return null
    }
    // The units provider comes from the event, and a mapping provider for the same framework is
    // needed to read table names.
    val provider = OrmUtil.getOrmProviderByEvent(OrmUnitsProvider.EP_NAME, e) as OrmUnitsProvider? ?: return null
    val ormMappingProvider = OrmMappingProvider.EP_NAME.extensionList.firstOrNull { provider.framework == it.framework } ?: return null
    // Returns the first entity, across units in order, whose mapped table name equals the selected
    // table's name ignoring case; for example, table "ORDERS" matches an entity mapped to
    // "orders". Entities with no table name are skipped.
    return ProgressManager.getInstance().runProcess(Computable {
      for (unit in provider.getUnits(project)) {
        for (persistentObject in unit.entities) {
          val tableName = ormMappingProvider.getTableName(persistentObject)
          if (tableName == null) continue
          if (table.name.equals(tableName, ignoreCase = true)){
            return@Computable persistentObject
          }
        }
      }
      return@Computable null
    }, EmptyProgressIndicator())
  }

  private fun getPersistentTreeEntityClass(e: AnActionEvent): PsiClass? {
    // Null when the event carries no entity or the entity's PSI pointer is missing or no longer
    // resolves.
    val persistentObject = e.getData(StructureKeys.ORM_ENTITY)
    if (persistentObject == null) return null
    return persistentObject.classPsiPointer?.element
  }

  companion object {
    const val ID: String = "ReEntityAttributeFromDb"
  }
}
