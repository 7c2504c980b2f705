package com.intellij.re.writer

import com.intellij.jpa.jpb.model.action.creation.entity.EntityCreator
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.ep.OrmEntityWriter
import com.intellij.jpa.jpb.model.orm.jpa.AbstractJpaOrmProvider
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.re.JpaReverseEngineeringHelper

class JpaReEntityWriter : AbstractJpaOrmProvider, OrmEntityWriter {

    override fun createDatatypeObjects(
        newAttributeModels: List<EntityAttributeModel>,
        entityModels: List<EntityModel>,
        targetDirectory: PsiDirectory,
        language: SourceLanguage
    ) {
        val project = targetDirectory.project
        val javaPsiFacade = JavaPsiFacade.getInstance(project)

        newAttributeModels.forEach { m ->
            val type = m.type
            // Null when the type is not an EntityModel, which skips the association branch below.
            val jpaType = type as? EntityModel
            val mT = m.mappingType

            if (mT == EntityAttribute.MappingType.ENUM && type is EnumType) {
                // Searches all scope, libraries included; a template helper is asked to create the
                // enum only when no class with that name exists, and nothing happens if no helper
                // exists for the language.
                val foundEnumClass = javaPsiFacade.findClass(type.fqn, GlobalSearchScope.allScope(project))

                if (foundEnumClass == null) {
                    TemplateHelper.getInstance(project, language.language)?.createEnumClass(targetDirectory, type, language)
                }
            }

            if (mT == EntityAttribute.MappingType.ASSOCIATION && jpaType != null) {

                val name = jpaType.table

                if (name.isNullOrBlank())
                    // An association target without a table name is skipped.
                    return@forEach

                // Targets whose table matches one of the given entity models are skipped so they
                // are not created twice; names are compared with DbIdentifierHelper, not plain
                // equality.
                val isExisted = entityModels.any { DbIdentifierHelper.compareIdentifier(it.table, jpaType.table) }
                if (isExisted)
                    return@forEach

                val result = EntityCreator.getInstance(project).create(null, jpaType, targetDirectory, language)
                addTodoComment(result)
            }
        }

    }

    override fun createEntity(entityModel: EntityModel, targetDirectory: PsiDirectory, language: SourceLanguage): List<PsiFile> {
        val project = targetDirectory.project
        // Called before the main entity is created, so any embedded-id entity already exists by
        // then.
        JpaReverseEngineeringHelper.getInstance(project).createEmbeddedIdEntityFromIdAttrIfNeed(entityModel, targetDirectory, language)

        val result = EntityCreator.getInstance(project).create(null, entityModel, targetDirectory, language)

        val attributes = entityModel.attributes
        if (entityModel.parent == null && (attributes.isEmpty() || attributes.size == 1)) {
            addTodoComment(result)
        }

        // A null creation result gives an empty list.
        return result?.affectedFiles?.toList() ?: emptyList()
    }

    override fun addAttributes(entity: Entity, entityClass: PsiClass, attributes: List<EntityAttribute>) {
        EntityWriter.getInstance(entityClass).addAttributes(entity, entityClass, attributes)
    }

    private fun addTodoComment(entityCreateResult: EntityCreator.EntityCreateResult?) {
        // Only the first created class is marked; a null anywhere in the chain returns silently.
        val createdEntityClass = entityCreateResult?.entity?.classes?.firstOrNull() ?: return
        val templateHelper = TemplateHelper.getInstance(createdEntityClass) ?: return
        templateHelper.addCommentToEndOfClass(createdEntityClass, JpaModelBundle.message("todo.reverse.engineering"))
    }

}
