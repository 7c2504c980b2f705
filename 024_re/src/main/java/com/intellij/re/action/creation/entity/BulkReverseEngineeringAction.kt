/*
 * Adds a bulk reverse-engineering action that creates ORM entity classes from a database data
 * store. The action is shown only when an OrmEntityWriter resolves for the event's ORM framework.
 * prepareDataNonBlocking gathers the target directory, package, writer, a context element taken
 * from existing entities, and filtered source roots into Data. createElementsInEdt then shows the
 * dialog and, once confirmed, runs createElementsAndNavigate under modal progress. Internal
 * helpers save new attributes onto existing entities, create datatype objects in one write
 * command, pick a class to navigate to, and resolve the ORM units tied to a data store.
 */
package com.intellij.re.action.creation.entity

import com.intellij.jpa.jpb.model.action.JpbElementCreationFastAction
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.orm.ep.OrmEntityWriter
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.component.SourceRootField
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.getPackage
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.roots.JavaProjectRootsUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.platform.util.progress.RawProgressReporter
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.bulk.BulkReverseEngineeringDialog
import com.intellij.re.ui.bulk.ExistEntityModel
import com.intellij.util.PsiNavigateUtil

open class BulkReverseEngineeringAction: JpbElementCreationFastAction<BulkReverseEngineeringAction.Data>() {

    /**
     * Snapshot computed off the EDT and passed unchanged to createElementsInEdt; when directory is
     * null, no dialog is shown at all.
     */
    data class Data(
        val directory: PsiDirectory?,
        val packageName: String?,
        val entityWriter: OrmEntityWriter,
        val contextElement: PsiElement?,
        val suitableDestinationSourceRoots: List<VirtualFile>,
    )

    /**
     * The action is hidden and disabled whenever no writer resolves; otherwise its text is filled
     * with the framework's own naming for entities.
     */
    override fun customUpdate(e: AnActionEvent, project: Project) {
        val entityWriter = getEntityWriter(project, e)

        e.presentation.isEnabledAndVisible = entityWriter != null
        if (entityWriter != null) {
            e.presentation.text = ReBundle.message("action.ReBulkReverseEngineering.text", entityWriter.framework.naming.entities)
        }
    }

    override fun isVisibleByProjectDependency(project: Project, module: Module?): Boolean = OrmEntityWriter.getForProject(project) != null

    override fun isFrameworkSupported(project: Project, ormFramework: OrmFramework): Boolean = OrmEntityWriter.getForFramework(ormFramework) != null

    protected fun getEntityWriter(project: Project, event: AnActionEvent): OrmEntityWriter? = OrmUtil.getOrmProviderByEvent(OrmEntityWriter.EP_NAME, event)

    override fun prepareDataNonBlocking(event: AnActionEvent, project: Project): Data {
        val directory = getDir(project, event)
        // A directory supplied by event data providers wins over the one from getDir.
        val elementCreationDir = EventDataProviderEP.AGGREGATOR.getPsiDirectory(event) ?: directory
        // This assumes a writer resolves, which is the same condition customUpdate uses to enable
        // the action.
        val entityWriter = getEntityWriter(project, event)!!
        val packageName = elementCreationDir?.getPackage()

        val units = OrmUnitsProvider.getForFramework(entityWriter.framework)!!.getUnits(project)
        // Takes the PSI class of the first entity, across all units, whose pointer still resolves;
        // the result is null if no entity resolves.
        val contextElement = units
            .asSequence()
            .flatMap { it.entities }
            .mapNotNull { it.classPsiPointer?.element }
            .firstOrNull()

        val suitableDestinationSourceRoots = JavaProjectRootsUtil.getSuitableDestinationSourceRoots(project)
            .let {
                // Keeps only source roots where some registered units provider for the same
                // framework reports that framework as present.
                SourceRootField.filterSourceRoots(it, project) {
                    OrmUnitsProvider.EP_NAME.extensionList.any { provider ->
                        provider.framework == entityWriter.framework && provider.isFrameworkPresent(it)
                    }
                }
            }

        return Data(elementCreationDir, packageName, entityWriter, contextElement, suitableDestinationSourceRoots)
    }

    override fun createElementsInEdt(event: AnActionEvent, project: Project, data: Data) {
        // Without a creation directory the action silently does nothing.
        val directory = data.directory ?: return Unit

        val dialog = BulkReverseEngineeringDialog(
            project, directory, data.packageName, data.contextElement,
            data.suitableDestinationSourceRoots, getSelectedDataStore(event), getSelectedTableNames(event), data.entityWriter.framework
        )
        // Cancelling the dialog returns before anything is written.
        if (!dialog.showAndGet()) return

        val title = JpaModelBundle.message("create.entities.and.attributes")
        // Creation blocks behind a modal progress dialog until it finishes.
        runWithModalProgressBlocking(project, title) {
            createElementsAndNavigate(event, dialog, project, data)
        }

    }

    /**
     * The first new entity model whose fqn resolves in project scope is preferred. Otherwise the
     * method scans existing entities that gained attributes, and each match replaces the earlier
     * choice, so the last such entity decides. For example, if existing entities A and B both
     * gained attributes, the method navigates to B.
     */
    internal fun navigateToCreatedClass(
        project: Project,
        entityModels: List<EntityModel>,
        existEntityModels: List<ExistEntityModel>,
    ) {
        var toNavigateClass: PsiClass? = null
        val entitySearch = JavaPsiFacade.getInstance(project)
        toNavigateClass = entityModels.firstNotNullOfOrNull {
            entitySearch.findClass(it.fqn, GlobalSearchScope.projectScope(project))
        }

        if (toNavigateClass == null) {
            for (model in existEntityModels) {
                val attributeModel = model.newAttrs.entries.firstOrNull { it.value.isNotEmpty() }
                if (attributeModel != null) {
                    // The ORM entity's own class is used first; otherwise the DAO's psiClass is
                    // used, but only while the DAO is still valid.
                    toNavigateClass = attributeModel.key?.classPsiPointer?.element
                        ?: if (!model.entity.isValid) null else model.entity.psiClass
                }
            }
        }

        if (toNavigateClass != null) {
            PsiNavigateUtil.navigate(toNavigateClass)
        }
    }

    internal fun createExternalDatatypeObjects(
        project: Project,
        newAttributeModels: List<EntityAttributeModel>,
        entityModels: List<EntityModel>,
        dialog: BulkReverseEngineeringDialog,
        writer: OrmEntityWriter,
    ) {
        val targetDirectory = dialog.entityDirectory
        // All datatype objects are created inside one named command with global undo, so a single
        // undo reverts them together.
        WriteCommandAction.writeCommandAction(project)
            .withName(ReBundle.message("command.name.create.datatype.objects")).withGlobalUndo().run<Throwable> {
                writer.createDatatypeObjects(newAttributeModels, entityModels, targetDirectory, dialog.generationLanguage)
            }
    }

    /**
     * The last reverse-engineering package is stored as a path relative to the guessed project
     * directory. A blank value, a missing project directory, or a path that no longer resolves to
     * a file or a PSI directory all fall back to the superclass choice.
     */
    override fun foundPackageForCreation(project: Project, e: AnActionEvent): PsiDirectory? {
        val jpb = JpaBuddyIdeaProjectConfig.getInstance(project)
        val dir = jpb.reLastEntityCreationPackage
        val projectDir = ProjectUtil.guessProjectDir(project)
        if (dir.isNullOrBlank() || projectDir == null) {
            return super.foundPackageForCreation(project, e)
        }

        val packageVfsDir = VfsUtil.findRelativeFile(dir, projectDir) ?: return super.foundPackageForCreation(project, e)
        return PsiManager.getInstance(project).findDirectory(packageVfsDir) ?: return super.foundPackageForCreation(project, e)
    }

    /**
     * Open hook: by default the data store comes from event data providers.
     */
    protected open fun getSelectedDataStore(event: AnActionEvent): DataStore? = EventDataProviderEP.AGGREGATOR.getDataStore(event)

    /**
     * Open hook: the base action preselects no tables.
     */
    protected open fun getSelectedTableNames(event: AnActionEvent): Array<String> = arrayOf()

    /**
     * Besides the superclass cases, the action is also offered outside IDE views whenever the
     * event carries a data store.
     */
    override fun isNonIdeaViewVisibleAction(event: AnActionEvent): Boolean {
        if (super.isNonIdeaViewVisibleAction(event)) return true
        val dataStore = EventDataProviderEP.AGGREGATOR.getDataStore(event)
        return dataStore != null
    }

    /**
     * For each existing entity, this writes every non-empty attribute list whose ORM entity is
     * known; entries with a null ORM entity or an empty list are skipped.
     */
    internal fun saveAttributes(
        entityWriter: OrmEntityWriter,
        existEntityModels: List<ExistEntityModel>,
        progressIndicator: RawProgressReporter,
    ) {
        for (existEntityModel in existEntityModels) {
            for ((ormEntity, newAttrs) in existEntityModel.newAttrs) {
                if (newAttrs.isNotEmpty() && ormEntity != null) {
                    val dao = existEntityModel.entity
                    progressIndicator.text(JpaModelBundle.message("save.entity.indicator", dao.className))
                    // The ORM entity's resolved class takes precedence over the DAO's psiClass.
                    val entityClass = ormEntity.classPsiPointer?.element ?: dao.psiClass
                    val entityModel = dao.model
                    // Attributes are sorted by name, so they are added in a stable order no matter
                    // how the map produced them.
                    val sortedAttrs = newAttrs.sortedBy { it.name }
                    // The DAO is expected to carry a model here; a null model throws.
                    entityWriter.addAttributes(entityModel!!, entityClass, sortedAttrs)
                }
            }
        }
    }

    /**
     * An ORM unit placed directly in the event wins. Otherwise the method returns units from
     * frameworks that support the store's database type and whose default data source id equals
     * the store id. Without a project or a data store, it returns an empty list.
     */
    internal fun getContextOrmUnits(event: AnActionEvent, dataStore: AbstractRdbmsStore?): List<OrmUnit> {
        val ormUnit = event.getData(StructureKeys.ORM_UNIT)
        if (ormUnit != null) return listOf(ormUnit)

        val project = event.project ?: return emptyList()
        if (dataStore == null) return emptyList()
        return OrmUnitsProvider.getAllForProject(project)
            .filter { it.framework.supportedDbTypes.contains(dataStore.dbProperties.type) }
            .flatMap { it.getUnits(project) }
            .filter { it.defaultDataSourceId == dataStore.id }
    }

    companion object {
        /**
         * Action identifier.
         */
        const val ID = "ReBulkReverseEngineering"
    }
}
