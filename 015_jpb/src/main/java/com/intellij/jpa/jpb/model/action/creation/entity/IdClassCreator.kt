/*
 * Writes an ID class for an entity as a serializable pojo bean, with one field for each ID
 * attribute, in the entity's language. Both entry points build the same model, Serializable plus
 * those fields, and pass it to the PojoBeanWriter for that language along with a shared
 * configuration. create takes its name and attributes from an EntityModel and writes into a given
 * directory. createForExistingClass takes them as arguments and writes next to an existing class.
 */
package com.intellij.jpa.jpb.model.action.creation.entity

import com.intellij.jpa.jpb.model.backend.ed.indexing.LombokService
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.jpa.jpb.model.psibuilder.pojobean.field
import com.intellij.jpa.jpb.model.psibuilder.pojobean.implements
import com.intellij.jpa.jpb.model.psibuilder.pojobean.pojoBean
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory

object IdClassCreator {
    /**
     * Does nothing when the model has no ID class name. A name with no package produces a bean in
     * the default package.
     */
    fun create(
        entityModel: EntityModel,
        targetDirectory: PsiDirectory,
        generationLanguage: SourceLanguage,
    ) {
        val idClassFqn = entityModel.idClassFqn?.let { Fqn.ofFullName(it) } ?: return
        val idClassModel = pojoBean(idClassFqn.packageName ?: "", idClassFqn.className) {
            implements("java.io.Serializable")
            entityModel.idAttributes.forEach { entityIdAttr ->
                field(entityIdAttr.name, entityIdAttr.type)
            }
        }
        val idPojoBeanConfiguration = createPojoBeanConfig(targetDirectory.project, generationLanguage.language)
        PojoBeanWriter.getInstance(targetDirectory.project, generationLanguage.language)!!.writeModelToPsi(
            idPojoBeanConfiguration, idClassModel, targetDirectory
        )
    }

    /**
     * The bean is written into the directory that holds the file of psiClass, and psiClass's own
     * language picks the writer.
     */
    fun createForExistingClass(
        psiClass: PsiClass,
        idClassFqn: String,
        attributes: List<EntityAttribute>
    ) {
        val fqn = Fqn.ofFullName(idClassFqn)
        val idClassModel = pojoBean(fqn.packageName ?: "", fqn.className) {
            implements("java.io.Serializable")
            attributes.forEach { entityIdAttr ->
                field(entityIdAttr.name, entityIdAttr.type)
            }
        }
        val idPojoBeanConfiguration = createPojoBeanConfig(psiClass.project, psiClass.language)
        PojoBeanWriter.getInstance(psiClass.project, psiClass.language)!!.writeModelToPsi(
            idPojoBeanConfiguration, idClassModel, psiClass.containingFile.containingDirectory
        )
    }

    /**
     * Getters, setters, equals/hashCode and Javadoc are always generated. Only finality and Lombok
     * handling depend on the inputs.
     */
    private fun createPojoBeanConfig(
        project: Project,
        language: Language,
    ): PojoBeanConfiguration {
        val isLombokAvailable = LombokService.getInstance(project).isLombokProject()
        // Any language other than Java gets isFinal set to true.
        val notJava = language != JavaLanguage.INSTANCE
        return PojoBeanConfiguration(
            isFinal = notJava,
            setters = true,
            getters = true,
            equalsAndHashCode = true,
            useLombok = false,
            generateJavadoc = true,
            forceLombok = isLombokAvailable,
            spaceAfterOverride = isLombokAvailable,
        )
    }
}
