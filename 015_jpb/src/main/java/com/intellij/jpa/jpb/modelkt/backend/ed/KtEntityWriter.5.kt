package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.diff.comparison.ComparisonPolicy
import com.intellij.diff.comparison.ComparisonUtil
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.EntityWriterUtils
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEnum
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.NamedQuery
import com.intellij.jpa.jpb.model.util.annotation.AnnotationDefaults
import com.intellij.jpa.jpb.model.util.module
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.jpa.jpb.modelkt.util.removeArgument
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiAnnotation
import org.jetbrains.kotlin.asJava.toLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtValueArgument

open class KtEntityWriter(private val project: Project, private val elementFactory: KtPsiFactory) : EntityWriter {

    private fun createNamedQueriesAnn(
        entityClass: KtClassOrObject,
        newQueries: List<NamedQuery>,
        existNamedQueryAnnotations: Collection<PsiAnnotation>
    ): KtAnnotationEntry {
        val module = entityClass.module()
        val queriesString =
            EntityWriterUtils.convertNamedQueries(
                entityClass.project,
                module,
                newQueries,
                existNamedQueryAnnotations.map { it.text },
                Annotation.GenerationStrategy.KOTLIN
            )
        // The fully qualified annotation name is emitted so the annotation resolves before imports
        // exist; callers shorten it after insertion.
        val text = "@%s(value = %s)\n".format(JpaEntityAnnotation.NamedQueries.getFqn(project, module), queriesString)
        return elementFactory.createAnnotationEntry(text)
    }

    open fun checkTableAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        var tableAnn: KtAnnotationEntry? =
            entityClass.findAnnotation(getJpaFqn(project, entityClass.module(), JpaEntityAnnotation.Table))
        val table = EntityPsi.getInstance(entityClass.toLightClass()!!).getTable()
        val isNew = (entity as? EntityModel)?.isNew() ?: false

        // Operator precedence decides the grouping: `&&` binds tighter than `||`, so mapped
        // superclasses, embeddables and SINGLE_TABLE children always drop @Table, even for new
        // entities, whatever the index, constraint, catalog or schema values.
        val needDelete = !isNew &&
                entity.getIndexes().isEmpty() &&
                entity.getUniqueConstraints().isEmpty() &&
                entity.getCatalog().isNullOrEmpty() &&
                entity.getSchema().isNullOrEmpty() &&
                (tableAnn == null && (table == entity.getTable() || entity.getTable() == entity.getName()) ||
                        entity.getTable().isNullOrEmpty()) ||
                entity.isMappedSuperclass() ||
                entity.isEmbeddable() ||
                (entity.getParent()?.run {
                    // A null inheritance type on a persistent parent counts as SINGLE_TABLE, so
                    // the child shares the parent's table and carries no @Table of its own.
                    this.isPersistentEntity() && listOf(
                        Entity.InheritanceType.SINGLE_TABLE, null).contains(
                        entity.getParent()!!.getInheritanceType())
                } ?: false)
        if (tableAnn == null) { // create annotation
            if (!needDelete) {
                tableAnn = this.createTableAnnotation(entity, entityClass)
                // Reference shortening runs on the inserted copy returned by addAnnotation, not on
                // the template, because only the attached element lives in the file.
                entityClass.addAnnotation(tableAnn)?.let {
                    @Suppress("NAME_SHADOWING")
                    val tableAnn = ShortenReferencesFacility.getInstance().shorten(it) as? KtAnnotationEntry
                        ?: return@let
                    return
                }
            }
        } else {
            if (needDelete) {
                tableAnn.delete()
            } else {
                // The annotation is rebuilt from the model and compared as text ignoring
                // whitespace, so formatting-only differences never trigger a PSI replace.
                val createdAnn = this.createTableAnnotation(entity, entityClass)
                val comparePolicy = ComparisonPolicy.IGNORE_WHITESPACES
                if (!ComparisonUtil.isEquals(tableAnn.text, createdAnn.text, comparePolicy)) {
                    // replace returns the element now in the tree; shortening must act on that
                    // result, since createdAnn stays detached.
                    val createdTableAnn = tableAnn.replace(createdAnn) as KtElement
                    val createdTableAnnShorten =
                        ShortenReferencesFacility.getInstance().shorten(createdTableAnn) as? KtElement ?: return
                    return
                }
            }
        }
    }

    open fun checkDiscriminatorAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        var discriminatorAnn: KtAnnotationEntry? = entityClass.findAnnotation(JpaEntityAnnotation.DiscriminatorValue)
        if (discriminatorAnn != null) {
            // An empty or null discriminator means the annotation has no value to hold, so it is
            // removed instead of rewritten.
            if (entity.getDiscriminator().isNullOrEmpty()) { // delete annotation
                discriminatorAnn.delete()
            } else { // replace annotation when it changed
                val createdAnn = entity.createDiscriminator(this, entity)
                if (!ComparisonUtil.isEquals(discriminatorAnn.text, createdAnn.text, ComparisonPolicy.IGNORE_WHITESPACES)) {
                    val createdDiscriminatorAnn = discriminatorAnn.replace(createdAnn) as KtElement
                    val shortenCreatedDiscriminatorAnn = ShortenReferencesFacility.getInstance()
                        .shorten(createdDiscriminatorAnn) as? KtElement ?: return
                }
            }
        } else { // create annotation and add at entity class
            // Creating an annotation with an empty value is skipped, mirroring the delete branch
            // above.
            if (entity.getDiscriminator().isNullOrEmpty()) return // do nothing
            discriminatorAnn = entity.createDiscriminator(this, entity)
            entityClass.addAnnotation(discriminatorAnn)?.let {
                @Suppress("NAME_SHADOWING")
                val discriminatorAnn =
                    ShortenReferencesFacility.getInstance().shorten(it) as? KtAnnotationEntry ?: return@let
                return
            }
        }
    }

    open fun checkInheritanceAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        val ann = entityClass.findAnnotation(JpaEntityAnnotation.Inheritance)
        val entityInheritance = entity.getInheritanceType()
        if (ann != null) {
            // Only the strategy argument is touched, so other arguments the user put on
            // @Inheritance are kept.
            if (entityInheritance != null) {
                var argument = ann.addOrReplaceArgument(
                    "strategy",
                    JpaEnum.InheritanceType.getEnumEntryFqn(this.project, entity.getModule(), entityInheritance.name)
                )
                argument = argument ?: return
                ShortenReferencesFacility.getInstance().shorten(argument) as? KtValueArgument ?: argument
            } else {
                // A null inheritance type in the model removes @Inheritance entirely.
                ann.delete()
            }
        } else {
            if (entityInheritance != null) {
                val inheritanceAnn = entityClass.addAnnotation(
                    "@${JpaEntityAnnotation.Inheritance.getFqn(this.project, entity.getModule())}(strategy = ${
                        JpaEnum.InheritanceType.getEnumEntryFqn(
                            this.project,
                            entity.getModule(),
                            entityInheritance.name
                        )
                    })"
                )
                ShortenReferencesFacility.getInstance().shorten(inheritanceAnn) as? KtAnnotationEntry ?: inheritanceAnn
            }
        }
    }

    private fun checkDiscriminatorColumnAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        val ann = entityClass.findAnnotation(JpaEntityAnnotation.DiscriminatorColumn)
        val colName = entity.getDiscriminatorColumnName()
        val type = entity.getDiscriminatorType()
        val length: String = entity.getDiscriminatorLength()
        // "DTYPE", the column type constant and length 31 are treated as defaults; each default
        // attribute is left out so the annotation stays minimal.
        val isColNameDefault = colName.isNullOrBlank() || colName == "DTYPE"
        val isTypeDefault = type == null || type.getDatatype() == AnnotationDefaults.DISCRIMINATOR_COLUMN_TYPE
        val isLengthDefault = length == "31"
        if (ann != null) {
            // When all three attributes are default the whole annotation is deleted, because an
            // empty @DiscriminatorColumn adds nothing.
            if (isColNameDefault && isTypeDefault && isLengthDefault) {
                ann.delete()
                return
            }
            // Each attribute is handled independently, so a partly customised annotation keeps
            // only its non-default arguments.
            if (isColNameDefault) {
                ann.removeArgument("name")
            } else {
                ann.addOrReplaceArgument("name", AnnotationHelper.wrap(colName))
            }
            if (isTypeDefault) {
                ann.removeArgument("discriminatorType")
            } else {
                ann.addOrReplaceArgument(
                    "discriminatorType",
                    JpaEnum.DiscriminatorType.getEnumEntryFqn(
                        this.project,
                        entity.getModule(),
                        entity.getDiscriminatorType().name
                    )
                )?.run {
                    ShortenReferencesFacility.getInstance().shorten(this) as? KtValueArgument ?: this
                }
            }
            if (isLengthDefault) {
                ann.removeArgument("length")
            } else {
                ann.addOrReplaceArgument("length", length)
            }
        } else {
            // Nothing is added when every value is default, matching the delete rule for an
            // existing annotation.
            if (isColNameDefault && isTypeDefault && isLengthDefault) {
                return
            }
            val attrs = mutableListOf<String>()
            if (!isColNameDefault) {
                attrs += "name = ${AnnotationHelper.wrap(colName)}"
            }
            if (!isTypeDefault) {
                attrs += "discriminatorType = javax.persistence.DiscriminatorType.${entity.getDiscriminatorType()}"
            }
            if (!isLengthDefault) {
                attrs += "length = $length"
            }
            // Example: a custom name "KIND" and length 20 yield
            // @javax.persistence.DiscriminatorColumn(name = "KIND", length = 20) before
            // shortening.
            val annText = attrs.joinToString(", ", "@javax.persistence.DiscriminatorColumn(", ")")
            entityClass.addAnnotation(annText)?.run {
                ShortenReferencesFacility.getInstance().shorten(this) as? KtAnnotationEntry ?: this
            }
        }
    }

    private fun checkPrimaryKeyAnnotation(entity: Entity, entityClass: KtClassOrObject) {
        val ann = entityClass.findAnnotation(JpaEntityAnnotation.PrimaryKeyJoinColumn)
        val columnName = entity.getPrimaryKeyJoinColumnName()
        val referencedColumnName = entity.getPrimaryKeyReferencedColumnName()
        if (ann != null) {
            // Blank name and blank referenced column together mean the join column is default, so
            // the annotation is removed.
            if (columnName.isNullOrBlank() && referencedColumnName.isNullOrBlank()) {
                ann.delete()
                return
            }
            if (columnName.isNullOrBlank()) {
                ann.removeArgument("name")
            } else {
                ann.addOrReplaceArgument("name", AnnotationHelper.wrap(columnName))
            }
            if (referencedColumnName.isNullOrBlank()) {
                ann.removeArgument("referencedColumnName")
            } else {
                ann.addOrReplaceArgument("referencedColumnName", AnnotationHelper.wrap(referencedColumnName))
            }
        } else {
            // Unlike the delete check above, this test uses a plain null check for the referenced
            // column, so a blank non-null value still creates an annotation holding only the
            // attributes that are not blank.
            if (columnName.isNullOrBlank() && referencedColumnName == null) {
                return
            } else {
                val attrs = mutableListOf<String>()
                if (!columnName.isNullOrBlank()) {
                    attrs += "name = ${AnnotationHelper.wrap(columnName)}"
                }
                if (!referencedColumnName.isNullOrBlank()) {
                    attrs += "referencedColumnName = ${AnnotationHelper.wrap(referencedColumnName)}"
                }
                // Example: name "ID" alone produces @<fqn>(name = "ID"), where the package prefix
                // depends on the module's JPA flavour.
                val annText = attrs.joinToString(
                    ", ",
                    "@${
                        getJpaFqn(project, entity.getModule(), JpaEntityAnnotation.PrimaryKeyJoinColumn)
                    }(",
                    ")",
                )
                entityClass.addAnnotation(annText)?.run {
                    ShortenReferencesFacility.getInstance().shorten(this) as? KtAnnotationEntry ?: this
                }
            }
        }
    }

    private fun checkHibernateEnversAuditedAnnotation(entity: Entity, psiClass: KtClassOrObject) {
        val auditedFqn = "org.hibernate.envers.Audited"
        val auditedAnn = psiClass.findAnnotation(auditedFqn)
        // @Audited carries no arguments here, so it is only added or removed to follow the
        // entity's audited flag.
        if (auditedAnn == null) {
            if (!entity.isAudited()) return
            psiClass.addAnnotation(FqName(auditedFqn), "")
        } else {
            if (!entity.isAudited()) {
                auditedAnn.delete()
            }
        }
    }

}
