/*
 * Generates and previews DDL for a JPA entity's tables. `doActionPerformed` takes a table name
 * from the selected PSI element or the open editor and offers it to `ChooseDdlTableDialog`. It
 * then collects the chosen table's name with its join tables, its collection tables (including
 * those of embedded types) and the same for any audit entity. The names go to
 * `LiquibaseSqlGenerator`, and the result is shown in `SqlPreviewDialog`. Failures get an error
 * dialog, and empty output gets a warning. `customUpdate` enables the action only for concrete JPA
 * entities.
 */
package com.intellij.flyway.action.generation.ed

import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.action.JpbProjectAction
import com.intellij.jpa.jpb.model.action.getOrmEntityFromStructure
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager
import com.intellij.jpa.jpb.model.core.util.RecursionGuard
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.audit.AuditEntity
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.liquibase.common.DiffGeneratorErrorDialog
import com.intellij.liquibase.common.IntellijDatabaseManager
import com.intellij.liquibase.common.LiquibaseSqlGenerator
import com.intellij.liquibase.common.gui.SqlPreviewDialog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiUtilBase

class ShowEntityDdlAction : JpbProjectAction() {
  companion object {
    const val ID = "FlywayGenerateDdl"
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Update checks run on a background thread rather than the UI thread.
    return ActionUpdateThread.BGT
  }

  override fun doActionPerformed(e: AnActionEvent, project: Project) {
    // Null when no entity class is found or its table name is blank.
    val tableName = getTableName(e)

    val notificationManager = HNotificationManager.getInstance(project)
    val chooseDdlTableDialog = ChooseDdlTableDialog(project, tableName)
    if (!chooseDdlTableDialog.showAndGet()) return

    val selectedTable = chooseDdlTableDialog.getSelectedTable()
    val selectedTableName = selectedTable.table

    // A smart pointer resolves to null once the class is gone, and then the action ends silently.
    val psiClass = selectedTable.psiPointer.element ?: return
    val entityPsi = EntityPsi.getInstance(psiClass)

    // The selected table comes first, followed by its join and collection tables; duplicates are
    // not removed.
    val tableNames = mutableListOf(selectedTableName)
    tableNames.addAll(getJoinTableNames(entityPsi))
    tableNames.addAll(getCollectionTableNames(entityPsi))

    val auditEntity = AuditEntity.getInstance(entityPsi)
    if (auditEntity != null) {
      // An audit entity with no table still contributes its join and collection tables.
      auditEntity.table?.let { tableNames.add(it) }
      tableNames.addAll(getJoinTableNames(auditEntity))
      tableNames.addAll(getCollectionTableNames(auditEntity))
    }

    val dbType = chooseDdlTableDialog.getDbType()

    val generatedSql: String
    try {
      val sqlGenerator = LiquibaseSqlGenerator.getInstance(project)
      generatedSql = sqlGenerator.generateTableSql(dbType, *tableNames.toTypedArray())
    }
    catch (e: Exception) {
      DiffGeneratorErrorDialog.show(project, e, dbType)
      return
    }
    if (generatedSql.isEmpty()) {
      notificationManager.showNotification(LiquibaseResourceBundle.message("generated.empty.ddl"), NotificationType.WARNING)
      return
    }

    val sqlPreviewDialog = SqlPreviewDialog(generatedSql, project)
    sqlPreviewDialog.show()
  }

  /**
   * An explicit join-table annotation wins. Otherwise a many-to-many attribute gets its name from
   * the implicit naming strategy, and all other attributes are skipped. Null names are dropped by
   * `mapNotNull`.
   */
  private fun getJoinTableNames(entityPsi: Entity): List<String> {
    return entityPsi.allAttributes.asSequence().mapNotNull {
      if (it.joinTable != JoinTable.NULL_ANNOTATION) {
        return@mapNotNull it.joinTable.name
      }
      if (it.cardinality == EntityAttribute.Cardinality.MANY_TO_MANY) {
        // Without a PSI class or project, the attribute yields no name.
        return@mapNotNull entityPsi.psiClass?.project?.let { project ->
          IntellijDatabaseManager.getInstance(project)
            .getImplicitNameStrategy()
            .determineJoinTableName(entityPsi, it)
        }
      }
      return@mapNotNull null
    }.toList()
  }

  /**
   * The one guard is passed down the recursion so that embedded types which refer back to each
   * other are caught.
   */
  private fun getCollectionTableNames(
      entityPsi: Entity,
      recursionGuard: RecursionGuard = RecursionGuard()
  ): List<String> {
    return recursionGuard.computeWithAssertionNoRecursion(entityPsi) {
      val result = ArrayList<String>()

      result.addAll(entityPsi.allAttributes.asSequence().mapNotNull { it.collectionTable }.toList())

      entityPsi.allAttributes.asSequence()
          .filter { it.isEmbedded }
          .mapNotNull { it.type as? EntityPsi }
          .forEach {
            result.addAll(getCollectionTableNames(it, recursionGuard))
          }

      // A null result from the guard becomes an empty list.
      return@computeWithAssertionNoRecursion result
    } ?: emptyList()
  }

  override fun customUpdate(e: AnActionEvent, project: Project) {
    val presentation: Presentation = e.presentation
    // Hidden in the JPA structure toolbar and in Go to Action.
    if (isActionInPlace(e, "JpaStructureToolBar") || isActionInPlace(e, "GoToAction")) {
      presentation.setEnabledAndVisible(false)
      return
    }
    presentation.text = FlywayResourceBundle.message("action.FlywayGenerateDdlByEntities.IntentionMenu.text")

    val entity = e.getOrmEntityFromStructure()
    // For example, a `@MappedSuperclass` or `@Embeddable` class has no table of its own, so it is
    // disabled.
    val enabled = (entity is AbstractJpaOrmEntity
        && !entity.isMappedSuperclass()
        && !entity.isEmbeddable())

    presentation.setEnabledAndVisible(enabled)
  }

  private fun getTableName(event: AnActionEvent): String? {
    return getEntityClass(event)
      ?.let { EntityUtil.getTable(it) }
      ?.takeIf { it.isNotBlank() }
  }

  private fun getEntityClass(event: AnActionEvent): PsiClass? {
    // try get psiElement from psiTree
    val selectedElement = event.getData(CommonDataKeys.PSI_ELEMENT)
    if (selectedElement != null) {
      // When a PSI element is selected, its containing class is returned even if null, and the
      // editor is not consulted.
      return SUastUtils.getContainingClass(selectedElement)
    }

    // try get psiElement from Editor
    val project = event.project ?: return null
    val editor = CommonDataKeys.EDITOR.getData(event.dataContext) ?: return null
    val psiFileInEditor = PsiUtilBase.getPsiFileInEditor(editor, project) ?: return null

    return EntityUtil.getEntityClass(psiFileInEditor)
  }
}
