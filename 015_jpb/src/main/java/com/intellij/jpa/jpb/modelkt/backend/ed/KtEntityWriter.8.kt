package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.diff.comparison.ComparisonPolicy
import com.intellij.diff.comparison.ComparisonUtil
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AbstractConstraintAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.KotlinAnnotationRenderer
import com.intellij.jpa.jpb.model.liquibase.ns.SpringImplicitNamingStrategy
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.jpa.jpb.model.util.module
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.jpa.jpb.modelkt.util.removeArgument
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiField
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtAnnotated
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtCallableDeclaration
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.resolve.jvm.annotations.TRANSIENT_ANNOTATION_FQ_NAME

open class KtEntityWriter(private val project: Project) : EntityWriter {

  private val elementFactory = KtPsiFactory(project, false)

  private val annotationRenderer: KotlinAnnotationRenderer = KotlinAnnotationRenderer()

  private fun modifyJoinTableAnnotation(entityModel: Entity, attribute: EntityAttribute, joinTableAnnotation: KtAnnotationEntry) {
    val parentPsiEntityOwner = SUastUtils.getContainingClass(joinTableAnnotation)
    val parentEntity = parentPsiEntityOwner?.let {
      EntityPsi.getInstance(it)
    } ?: entityModel

    val jt = attribute.getJoinTable()
    // A join table is only meaningful for many-to-many; any other cardinality, or a model with no
    // join table, drops the annotation entirely and skips the column handling below.
    if (attribute.getCardinality() != EntityAttribute.Cardinality.MANY_TO_MANY || jt == JoinTable.NULL_ANNOTATION) {
      joinTableAnnotation.delete()
      return
    }

    val implicitNameStrategy = SpringImplicitNamingStrategy.getInstance(project)
    val defaultJoinTableName = implicitNameStrategy.determineJoinTableName(parentEntity, attribute)
    // Writes the name only when it differs from the implicit join table name, or when the source
    // already spells it out, so a default name is never added but an explicit one is kept in sync.
    if (jt.getName() != null && (jt.getName() != defaultJoinTableName || getAnnotationArguments(joinTableAnnotation, "name").isNotEmpty())) {
      joinTableAnnotation.addOrReplaceArgument("name", AnnotationHelper.wrap(jt.getName()))
    }
    // ------- inverse join columns
    val inverseJoinClmnsAnnotationAttr = getAnnotationArguments(joinTableAnnotation, "inverseJoinColumns")
    // Only one inverse join column is handled; a list with more entries aborts the write instead
    // of editing just the first.
    if (inverseJoinClmnsAnnotationAttr.size > 1) {
      throw UnsupportedOperationException("Using several JoinColumn annotations is not supported yet")
    }

    // With an existing inverse join column, it is updated in place against the implicit default;
    // otherwise one is added only when the model names a non-default column.
    if (inverseJoinClmnsAnnotationAttr.size == 1) {
      val defaultJoinColumnList = implicitNameStrategy.determineInverseJoinColumn(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstInverseJoinColumn()
      modifyJoinColumn(inverseJoinClmnsAnnotationAttr[0] as KtCallExpression, jtInverse, defaultJoinColumn)
    } else {
      val defaultJoinColumnList = implicitNameStrategy.determineInverseJoinColumn(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstInverseJoinColumn()
      // if we have not name use default value
      if (!jtInverse.getName().isNullOrEmpty() && jtInverse.getName() != JoinColumn.NULL_ANNOTATION.name) {
        if (jtInverse.getName() != defaultJoinColumn.name) {
          addJoinColumnArgument("inverseJoinColumns", jtInverse.getName()!!, joinTableAnnotation)
        }
      }
    }
    // ------------ join columns
    val joinClmnsAnnotationAttr = getAnnotationArguments(joinTableAnnotation, "joinColumns")
    if (joinClmnsAnnotationAttr.size > 1) {
      throw UnsupportedOperationException("Using several JoinColumn annotations is not supported yet")
    }

    if (joinClmnsAnnotationAttr.size == 1) {
      val defaultJoinColumnList = implicitNameStrategy.determineJoinColumnName(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstJoinColumn()
      modifyJoinColumn(joinClmnsAnnotationAttr[0] as KtCallExpression, jtInverse, defaultJoinColumn)
    } else {
      val defaultJoinColumnList = implicitNameStrategy.determineJoinColumnName(parentEntity, attribute)
      val defaultJoinColumn = defaultJoinColumnList[0]
      val jtInverse = jt.getFirstJoinColumn()
      // if we have not name use default value
      if (jtInverse.getName().isNullOrEmpty() || jtInverse.getName() == JoinColumn.NULL_ANNOTATION.name) return
      if (jtInverse.getName() != defaultJoinColumn.name) {
        addJoinColumnArgument("joinColumns", jtInverse.getName()!!, joinTableAnnotation)
      }
    }
  }

  private fun addJoinColumnArgument(
    argName: String,
    joinColumnName: String,
    mainAnnotation: com.intellij.psi.PsiElement,
  ) {
    // Resolves the JoinColumn class name for the module of the annotation, so the generated nested
    // annotation uses whichever JPA package that module depends on.
    val annotationSample = getJpaFqn(project, module(mainAnnotation), JpaAttributeAnnotation.JoinColumn)
    val annotationModel = AnnotationModel.builder(annotationSample)
      .add("name", joinColumnName)
      .build()

    val annotationParameter = ArrayParameter.single(annotationModel)
    val renderer = KotlinAnnotationRenderer()
    val builder = StringBuilder()
    renderer.renderAnnotationArray(builder, annotationParameter, false)
    val joinColumnArgumentText = builder.toString()
    val annotationAppender = AnnotationAppender.getInstance(mainAnnotation)
    // When no appender exists for this element, the join column is silently not added.
    annotationAppender?.addAnnotationParameterValue(mainAnnotation, argName, joinColumnArgumentText)
  }

  private fun modifyJoinColumn(
    joinColumnAnn: KtCallExpression,
    joinColumn: JoinColumn,
    defaultJoinColumn: JoinColumn,
  ) {
    val referencedColumnAttributeName = "referencedColumnName"
    val nameAttributeName = "name"

    // Keeps referencedColumnName only when the model has a value and the source already has the
    // argument; a value is never introduced here, and in every other case the argument is removed.
    if (!joinColumn.getReferencedColumnName().isNullOrEmpty() &&
        getAnnotationArguments(joinColumnAnn, referencedColumnAttributeName).isNotEmpty()) {
      joinColumnAnn.addOrReplaceArgument(
        referencedColumnAttributeName,
        AnnotationHelper.wrap(joinColumn.getReferencedColumnName()),
      )
    } else {
      removeArgument(joinColumnAnn, referencedColumnAttributeName)
    }


    // The name is written when the source already has it or it differs from the implicit default;
    // an empty model name removes the argument even if the source had one.
    if (!joinColumn.getName().isNullOrEmpty() && (getAnnotationArguments(joinColumnAnn, nameAttributeName).isNotEmpty() ||
                                     defaultJoinColumn.name != joinColumn.getName())) {
      joinColumnAnn.addOrReplaceArgument(nameAttributeName, AnnotationHelper.wrap(joinColumn.getName()))
    } else {
      removeArgument(joinColumnAnn, nameAttributeName)
    }
  }

  private fun modifyJoinColumns(attribute: EntityAttribute, annotation: KtAnnotationEntry) {
  }

  // Keeps only the arguments that have both a name and an expression text
  @Suppress("UNCHECKED_CAST")
  private fun getExistingParams(annotation: KtAnnotationEntry): Map<String, String> {
    return annotation.valueArgumentList?.arguments?.let { arguments ->
      arguments.asSequence()
        .map { it.getArgumentName()?.asName?.asString() to it.getArgumentExpression()?.text }
        .filter { it.first != null && it.second != null }
        .toMap() as Map<String, String>
    } ?: emptyMap()
  }

  override fun getValidationAnnotationsText(entity: Entity, attribute: EntityAttribute): List<String> {
    val annotations = mutableListOf<String>()
    // Only constraint annotations produce validation text; rendered strings follow the iteration
    // order of the attribute annotation map.
    for (attrAnnotation in getAttrAnnotations().values) {
      if (attrAnnotation is AbstractConstraintAnnotation && attrAnnotation.isInsert(attribute, entity)) {
        val model = attrAnnotation.generateModel(attribute, entity, project)
        annotations.add(annotationRenderer.render(model))
      }
    }
    return annotations
  }

  override fun addNewLinesIfNeed(createdField: PsiField) {
  }

  private fun addNewAnnotations(entity: Entity, attr: EntityAttribute, declaration: KtModifierListOwner) {
    val module = entity.module
    for (attrAnnotation in getAttrAnnotations().values) {
      val annotationFqn = attrAnnotation.getFqn(project, module)
      // An existing annotation with the same fully qualified name is never replaced or
      // regenerated; only missing ones that the attribute requires are inserted.
      val ann = (declaration as KtAnnotated).findAnnotation(annotationFqn!!)

      if (ann == null && attrAnnotation.isInsert(attr, entity)) {
        val model = attrAnnotation.generateModel(attr, entity, declaration.project)
        val code = annotationRenderer.render(model)
        declaration.addAnnotation(elementFactory.createAnnotationEntry(code), shorten = true)
      }
    }

    // Shortens fully qualified names in the whole declaration after all insertions, so each
    // annotation can be rendered with qualified names first.
    ShortenReferencesFacility.getInstance().shorten(declaration as KtElement) as? KtModifierListOwner ?: return
  }

  private fun deleteUnusedFields(entity: Entity, entityClass: KtClassOrObject) {
    for (property in entityClass.declarations) {
      if (property !is KtProperty || shouldNotBeDeleted(property)) {
        continue
      }
      removeProperty(entity, property, false)
    }
  }

  private fun removeProperty(entity: Entity, property: KtProperty, forceDelete: Boolean) {
    val fieldName = property.name
    // Properties without a usable name cannot be matched to an attribute and are left untouched.
    if (fieldName.isNullOrBlank()) return

    // Without forceDelete, a property survives as long as the entity still has an attribute of the
    // same name.
    if (forceDelete || !entity.hasAttribute(fieldName)) {
      property.delete()
    }
  }

  private fun getExistingFields(entity: Entity, entityClass: KtClassOrObject): LinkedHashMap<EntityAttribute, KtProperty> {
    val fields = entityClass.declarations.filterIsInstance<KtProperty>()
    val fieldMap = LinkedHashMap<EntityAttribute, KtProperty>(fields.size)

    // Walks properties last to first, so when two properties resolve to the same attribute the map
    // keeps the first declared one, while its insertion order runs from the bottom of the class
    // up.
    fields.asReversed().forEach {
      val fieldName = it.name
      if (!fieldName.isNullOrBlank()) {
        val attr = entity.getAttribute(fieldName)
        if (attr != null) {
          fieldMap[attr] = it
        }
      }
    }
    return fieldMap
  }

  private fun shouldNotBeDeleted(property: KtProperty): Boolean {
    val annotations = property.annotationEntries
    // A property is kept when it is immutable, marked JVM-transient, has no annotations, or
    // carries only the JPA Transient annotation; only annotated vars with no matching attribute
    // are removed.
    return isStatic(property) || isFinal(property) || isTransient(property) || annotations.size == 0 || annotations.size == 1 && property.findAnnotation(JpaAttributeAnnotation.Transient) != null
  }

  private fun isStatic(property: KtProperty): Boolean = false

  private fun isFinal(property: KtProperty): Boolean = !property.isVar

  private fun isTransient(property: KtProperty): Boolean {
    return property.findAnnotation(TRANSIENT_ANNOTATION_FQ_NAME) != null
  }

  fun setReadOnly(property: KtCallableDeclaration, readOnly: Boolean) {
    KtEntityAttributeUpdater.getInstance(property).makeReadonly(property, readOnly)
  }

  open fun checkTypeDefsAnnotation(entity: Entity, psiClass: KtClassOrObject) {
    val typeDefs = psiClass.findAnnotation("org.hibernate.annotations.TypeDefs")
    val typeDef = psiClass.findAnnotation("org.hibernate.annotations.TypeDef")

    // Nothing to do when the model has no Hibernate types and the class has no TypeDef or TypeDefs
    // annotation.
    if (entity.hibernateTypes.isEmpty() && typeDefs == null && typeDef == null) return

    // TypeDef takes precedence over TypeDefs when comparing against the generated text.
    val annotation = typeDef ?: typeDefs

    if (entity.hibernateTypes.isEmpty()) {
      typeDef?.delete()
      typeDefs?.delete()
    } else {
      val fileAnnsText = createTypeDefAnnotation(entity)
      if (fileAnnsText != null) {
        // Comparison ignores whitespace, so formatting differences alone never cause the
        // annotations to be rewritten.
        if (annotation == null || !ComparisonUtil.isEquals(annotation.text, fileAnnsText.text, ComparisonPolicy.IGNORE_WHITESPACES)) {
          // Both annotation forms are removed before adding the generated one, so the class never
          // ends up with two type definition annotations.
          typeDef?.delete()
          typeDefs?.delete()
          ShortenReferencesFacility.getInstance()
            .shorten(psiClass.addAnnotation(fileAnnsText, false)) as? KtAnnotationEntry ?: return
        }
      }
    }
  }
}
