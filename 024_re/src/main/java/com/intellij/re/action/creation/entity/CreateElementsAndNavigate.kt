/*
 * Reads the ORM units in a read action, then on the EDT builds models for new and existing
 * entities from the dialog and collects all their attributes. It resolves mappedBy links across
 * those attributes and creates external datatype objects. It then writes the entity classes and
 * the new attributes of existing entities in two separate undoable commands, and finally
 * navigates. If the application is not an ApplicationEx, nothing is written and it only navigates.
 */
package com.intellij.re.action.creation.entity

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.orm.model.OrmModifiableUnit
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ex.ApplicationEx
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.internalCurrentStepAsRaw
import com.intellij.psi.PsiClassOwner
import com.intellij.re.JpaReverseEngineeringHelper
import com.intellij.re.ui.bulk.BulkReverseEngineeringDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BulkReverseEngineeringAction.createElementsAndNavigate(
    event: AnActionEvent,
    dlg: BulkReverseEngineeringDialog,
    project: Project,
    data: BulkReverseEngineeringAction.Data
) {

    // ORM units are collected before switching to the EDT; each new entity class is later
    // registered with them.
    val ormUnits = readAction { getContextOrmUnits(event, dlg.selectedDataSource) }
    withContext(Dispatchers.EDT) {

        val entityModels = dlg.createModels()
        val existEntityModels = dlg.getExistEntityModels()
        // Combines the attributes of new models with the attributes added to existing entities,
        // skipping entries with a null key; the list is mutable so the second group can be
        // appended.
        val attributeModels = entityModels.flatMap { it.attributes.filterIsInstance<EntityAttributeModel>() }
                .toMutableList()
        attributeModels.addAll(
                existEntityModels
                        .flatMap { it.newAttrs.entries.filter { it.key != null }.flatMap { it.value } })
        // mappedBy processing sees the combined list, so relations between new and existing
        // entities are resolved before anything is written.
        JpaReverseEngineeringHelper.getInstance(project)
                .processMappedByAttributes(attributeModels, entityModels, existEntityModels)

        // Without an ApplicationEx no files are created; only navigation happens.
        if (ApplicationManager.getApplication() !is ApplicationEx) {
            navigateToCreatedClass(project, entityModels, existEntityModels)
            return@withContext
        }

        internalCurrentStepAsRaw().use {

            val progressIndicator = it.reporter

            // External datatype objects are created before, and outside, the entity write command.
            createExternalDatatypeObjects(project, attributeModels, entityModels, dlg, data.entityWriter)

            val language = dlg.generationLanguage.language
            val templateManager = TemplateHelper.getInstance(project, language)
            // All entities are written in one command with global undo, so a single undo removes
            // every created entity.
            WriteCommandAction.writeCommandAction(project).withName(JpaModelBundle.message("create.entity.models")).withGlobalUndo().run<Throwable> {
                for (entityModel in entityModels) {
                    progressIndicator.text(JpaModelBundle.message("create.entity.indicator", entityModel.className))
                    val newFiles = data.entityWriter.createEntity(entityModel, dlg.entityDirectory, dlg.generationLanguage)
                    // References are shortened only when a template helper exists for the chosen
                    // language.
                    newFiles.forEach { templateManager?.shortenReferences(it) }

                    // Only the class in the first created file whose name equals the model's
                    // className is registered, and only with units that are OrmModifiableUnit; if
                    // no class matches, nothing is registered.
                    val newEntityClass = (newFiles.firstOrNull() as? PsiClassOwner)?.classes
                            ?.firstOrNull { it.name == entityModel.className }
                    newEntityClass?.also {
                        for (ormUnit in ormUnits) {
                            (ormUnit as? OrmModifiableUnit)?.registerEntityClass(newEntityClass)
                        }
                    }
                }
            }

            // Attributes of existing entities go in their own command, so they are undone
            // separately from the created entities.
            WriteCommandAction.writeCommandAction(project).withName(JpaModelBundle.message("create.entity.attributes")).withGlobalUndo().run<Throwable> {
                saveAttributes(data.entityWriter, existEntityModels, progressIndicator)
            }
        }

        navigateToCreatedClass(project, entityModels, existEntityModels)
    }
}
