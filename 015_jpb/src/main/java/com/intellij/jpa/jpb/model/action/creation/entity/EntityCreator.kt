package com.intellij.jpa.jpb.model.action.creation.entity

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.jpa.jpb.model.psibuilder.pojobean.pojoBean
import com.intellij.jpa.jpb.model.util.getPackage
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlFile

/** Creates entity classes; the id type a new entity gets by default is kept in the project settings. */
@Service(Service.Level.PROJECT)
class EntityCreator(private val project: Project) {
    /** The Java type of a new entity's id. */
    enum class IdType(val fqn: String) {
        /**
         * Each constant carries the FQN written as the id attribute's type.
         */
        LONG("java.lang.Long"),
        INTEGER("java.lang.Integer"),
        UUID("java.util.UUID"),
        STRING("java.lang.String")
    }

    /** What is known of an entity before it is made: its class name, directory, parent entity and language. */
    interface EntityInfo {
        fun getClassName(): String
        fun getDirectory(): PsiDirectory
        fun getParentEntity(): Entity?
        fun getSourceLanguage(): SourceLanguage
    }

    /** What a creation wrote: the entity's file, and every file it touched. */
    class EntityCreateResult(val entity: PsiClassOwner?, val affectedFiles: Collection<PsiFile>)

    /**
     * Writes a class for the model in the directory, in the language, and then the model's mapping onto it. The mapping
     * is written as annotations; configXml (an orm.xml) is not written to.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(configXml: XmlFile?, entityModel: EntityModel, targetDirectory: PsiDirectory, language: SourceLanguage): EntityCreateResult? {
        /**
         * The model's own package wins. Without one, the directory's package is used, empty for
         * the default package.
         */
        val beanModel = pojoBean(entityModel.packageName ?: targetDirectory.getPackage().orEmpty(), entityModel.className)
        /**
         * When no writer exists for the language, nothing is written and the result is null.
         */
        val writer = PojoBeanWriter.getInstance(project, language.language) ?: return null
        /**
         * Not final, because the JPA standard forbids final entity classes.
         */
        val file = writer.writeModelToPsi(PojoBeanConfiguration(isFinal = false), beanModel, targetDirectory)
        /**
         * Null when the written file has no class. The mapping is then not written.
         */
        val entityClass = (file as? PsiClassOwner)?.classes?.firstOrNull() ?: return null
        /**
         * The class must exist first: the mapping is written onto it as annotations.
         */
        EntityWriter.getInstance(entityClass).commitEntityToPsi(entityModel, entityClass)
        /**
         * Only the entity's own file is reported as affected.
         */
        return EntityCreateResult(file, listOf(file))
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): EntityCreator = project.service()

        /** A new persistent entity model with the info's class, the package of its directory, and its parent entity. */
        @JvmStatic
        fun createEntityModel(project: Project, info: EntityInfo): EntityModel = EntityModel().apply {
            className = info.getClassName()
            // Taken from the directory, not the info. The default package gives an empty name.
            packageName = info.getDirectory().getPackage().orEmpty()
            parent = info.getParentEntity()
            // The model is persistent, and its entity name is derived from the class name.
            setPersistentEntity(true)
            name = EntityDesignHelper.getInstance(project).generateEntityName(info.getClassName())
        }
    }
}
