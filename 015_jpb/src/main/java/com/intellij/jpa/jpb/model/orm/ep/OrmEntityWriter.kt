package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile

/** Writes the source of one framework's entities: new entities, their datatype objects (enums, referenced entities), new attributes. */
interface OrmEntityWriter : OrmProvider {
    fun createDatatypeObjects(
        newAttributeModels: List<EntityAttributeModel>,
        entityModels: List<EntityModel>,
        targetDirectory: PsiDirectory,
        language: SourceLanguage,
    )

    /** The files written for the entity. */
    fun createEntity(entityModel: EntityModel, targetDirectory: PsiDirectory, language: SourceLanguage): List<PsiFile>

    fun addAttributes(entity: Entity, entityClass: PsiClass, attributes: List<EntityAttribute>)

    companion object {
        val EP_NAME: ExtensionPointName<OrmEntityWriter> = ExtensionPointName("com.intellij.jpa.ormEntityWriter")

        // The first writer registered for the framework, or null when none is registered; presence
        // in a project is not checked.
        fun getForFramework(framework: OrmFramework): OrmEntityWriter? = EP_NAME.extensionList.firstOrNull { it.framework == framework }

        // The first writer whose framework is present, whatever that framework is; with several
        // present, registration order decides.
        fun getForProject(project: Project): OrmEntityWriter? = EP_NAME.extensionList.firstOrNull { it.isFrameworkPresent(project) }
    }
}
