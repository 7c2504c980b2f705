/*
 * Gathers stateless helpers around ORM models. It reaches the "ORM" tool window's first content
 * panel to select PSI elements, matches frameworks to data stores by URL prefix, and resolves the
 * framework and provider for an action event. It finds the unit and entity whose class lives in a
 * given file, wraps plain classes and fields as JPA entities and attributes, and creates a missing
 * enum class from a template. The lookups go through extension lists, so results depend on which
 * extensions report their framework present in the project.
 */
package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.ep.OrmProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.structure.OrmStructurePanel
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

object OrmUtil {

    /**
     * Selection runs in the activation callback, so the panel is looked up only after the window
     * is shown; nothing happens when no window with id "ORM" exists.
     */
    fun selectInStructure(psiElement: PsiElement) {
        val project = psiElement.project
        ToolWindowManager.getInstance(project).getToolWindow("ORM")?.activate {
            getActiveOrmContentPanel(project)?.selectInStructure(psiElement)
        }
    }

    /**
     * Expects the structure panel at content index 0 and gives null when the window or content is
     * missing or the component is another type.
     */
    fun getActiveOrmContentPanel(project: Project): OrmStructurePanel? {
        return ToolWindowManager.getInstance(project).getToolWindow("ORM")?.contentManager?.getContent(0)?.component as? OrmStructurePanel
    }

    fun isOrmFrameworkCompatibleWithDataStore(ormFramework: OrmFramework, dataStore: AbstractRdbmsStore): Boolean {
        return ormFramework.supportedDbTypes.any {
            val urlPrefix = it.urlPrefix ?: return@any false
            dataStore.dbProperties.url?.startsWith(urlPrefix) == true
        }
    }

    fun <T : OrmProvider> getOrmProviderByEvent(ep: ExtensionPointName<T>, event: AnActionEvent): T? {
        val project = event.project ?: return null
        val ormFramework = getOrmFrameworkByEvent(event)
        // Takes the first extension in list order whose framework equals the event's and that
        // reports the framework present.
        return ep.extensionList.find { it.framework == ormFramework && it.isFrameworkPresent(project) }
    }

    fun getOrmFrameworkByEvent(event: AnActionEvent): OrmFramework? {
        return EventDataProviderEP.AGGREGATOR.getOrmFramework(event)
    }

    fun getOrmUnitAndEntityForPsiFile(psiFile: PsiFile): Pair<OrmUnit, OrmEntity>? {
        val psiFileVirtualFile = psiFile.virtualFile
        // The sequence is lazy, so providers and units are scanned only until the first match.
        // Units come from the file's module when one is found, otherwise from the whole project.
        return OrmUnitsProvider.EP_NAME.extensionList.asSequence()
            .filter { it.isFrameworkPresent(psiFile.project) }
            .flatMap {
                module(psiFile)?.let { m -> it.getUnits(m) } ?: it.getUnits(psiFile.project)
            }
            .mapNotNull { u ->
                val entity = u.entities.find {
                    // Compares virtual files, so any entity class declared in this file matches,
                    // and the first such entity in the unit's list wins.
                    it.classPsiPointer?.element?.containingFile?.virtualFile == psiFileVirtualFile
                } ?: return@mapNotNull null
                u to entity
            }
            .firstOrNull()
    }

    fun getOrmEntityForPsiClass(ormFramework: OrmFramework, psiClass: PsiClass): OrmEntity? {
        return OrmSearcher.getForFramework(ormFramework).findEntityForClass(psiClass)
    }

    fun getOrmUnitForPsiFile(psiFile: PsiFile): OrmUnit? {
        return getOrmUnitAndEntityForPsiFile(psiFile)?.first
    }

    /**
     * Treats any class as a JPA entity; the `!!` on the name throws for a class whose name is
     * null.
     */
    class OrmPojoEntity(psiClass: PsiClass) : OrmEntity {
        override val ormFramework: OrmFramework = JpaOrmFramework
        override val name = psiClass.name!!
        override val classPsiPointer: SmartPsiElementPointer<PsiClass> = SmartPointerManager.createPointer(psiClass)
        override val attributes: List<OrmEntityAttribute>
            get() = classPsiPointer.element?.fields?.map { OrmPojoEntityAttribute(it) } ?: emptyList()

    }

    class OrmPojoEntityAttribute(psiField: PsiField): OrmEntityAttribute {
        override val ormFramework: OrmFramework = JpaOrmFramework
        override val name = psiField.name
        override val typeFqn = Fqn.ofType(psiField.type)
        /**
         * Every wrapped field reports no id role and no association.
         */
        override val isId = false
        override val associationCardinality: OrmEntityAttribute.AssociationCardinality? = null
        override val psiMemberPointer: SmartPsiElementPointer<PsiMember> = SmartPointerManager.createPointer(psiField)
    }

    fun createEnumClassIfNeeded(attribute: EntityAttributeModel,
                                targetDirectory: PsiDirectory,
                                language: SourceLanguage) {
        if (attribute.mappingType == EntityAttribute.MappingType.ENUM && attribute.type is EnumType) {
            val project = targetDirectory.project
            val pc = attribute.type.fqn?.let { Fqn.ofFullName(it).toPsiClass(project) }
            // A class is created only when the type's name does not resolve, including when the
            // type has no name at all. Nothing is created when no template helper exists for the
            // language.
            if (pc == null) {

                val templateHelper = TemplateHelper.getInstance(project, language.language)
                templateHelper?.createEnumClass(targetDirectory, attribute.type as EnumType, language)
            }
        }
    }

}
