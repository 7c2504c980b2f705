package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.diff.comparison.ComparisonPolicy
import com.intellij.diff.comparison.ComparisonUtil
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.SequenceGenerator
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.jpa.jpb.model.util.module
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.jpa.jpb.modelkt.util.getFqn
import com.intellij.jpa.jpb.modelkt.util.getType
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMember
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.asJava.elements.KtLightMember
import org.jetbrains.kotlin.asJava.toLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.shortenReferences
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtClass
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.createPrimaryConstructorIfAbsent
import org.jetbrains.kotlin.psi.psiUtil.getPrevSiblingIgnoringWhitespace
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElement

open class KtEntityWriter(private val project: Project, private val elementFactory: KtPsiFactory) : EntityWriter {

  protected open fun typeToSource(entity: Entity, entityClass: KtClassOrObject) {
    // A mapped superclass is made open so entity classes can extend it; the modifier is never
    // removed here.
    if (!entityClass.hasModifier(KtTokens.OPEN_KEYWORD) && entity.isMappedSuperclass) {
      entityClass.addModifier(KtTokens.OPEN_KEYWORD)
    }
  }

  override fun setAttributeLength(member: PsiMember, length: String?) {
    val ktMember = (member as KtLightMember<*>).kotlinOrigin!!

    var columnAnnotation = ktMember.findAnnotation(JpaAttributeAnnotation.Column)
    val lobAnnotation = ktMember.findAnnotation(JpaAttributeAnnotation.Lob)
    // A blank or null length means the column is treated as unbounded: the length argument is
    // cleared and Lob is added if absent. A non-blank length removes Lob and sets the Column
    // length.
    if (length.isNullOrBlank()) {
      columnAnnotation?.let { it.addOrReplaceArgument("length", null) }
      if (lobAnnotation == null) {
        ktMember.addAnnotation(FqName(getJpaFqn(project, member.module(), JpaAttributeAnnotation.Lob)))
      }
    }
    else {
      lobAnnotation?.delete()
      if (columnAnnotation == null) {
        // A newly created Column entry is built from text only; it is not added to the member
        // here.
        columnAnnotation = elementFactory.createAnnotationEntry("@" + getJpaFqn(project, member.module(), JpaAttributeAnnotation.Column))
      }
      columnAnnotation.addOrReplaceArgument("length", length)
    }
  }

  open fun checkEntityAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val project = entityClass.project
    val entityFqn = getJpaFqn(project, entity.module, JpaEntityAnnotation.Entity)
    val entityAnn = entityClass.findAnnotation(entityFqn)
    if (entityAnn != null) {
      // Embeddable and mapped-superclass types must not carry Entity, so an existing Entity
      // annotation is removed for them.
      if (entity.isEmbeddable || entity.isMappedSuperclass) {
        entityAnn.delete()
      }
      else if (!entity.name.isNullOrEmpty()) {
        entityAnn.addOrReplaceArgument("name", "\"" + entity.name + "\"")
      }
    }
    else {
      // Entity is only added when the model has a non-empty name, since the name argument is
      // always written with it.
      if (!entity.isEmbeddable && !entity.name.isNullOrEmpty() && !entity.isMappedSuperclass) {
        entityClass.addAnnotation(FqName(entityFqn), "name = \"" + entity.name  + "\"")
      }
    }
  }

  override fun updateSequenceGeneratorAnnotation(sequenceGenerator: SequenceGenerator?, entityClass: PsiClass?, module: Module?) {
    val klc = entityClass as? KtLightClass ?: return
    val kotlinOrigin = klc.kotlinOrigin ?: return
    checkSequenceGeneratorAnnotation(sequenceGenerator, kotlinOrigin, module)
  }

  open fun checkSequenceGeneratorAnnotation(sequenceGenerator: SequenceGenerator?, entityClass: KtClassOrObject, module: Module?) {
    val sequenceGeneratorFqn = JpaAttributeAnnotation.SequenceGenerator.getFqn(project, module)
    val generatorAnn = entityClass.findAnnotation(sequenceGeneratorFqn)
    if (generatorAnn == null) {
      // A class without a modifier list gets no generator annotation.
      if (sequenceGenerator == null || entityClass.modifierList == null) return

      var annotationText = "name = \"" + sequenceGenerator.name + "\", " +
          "sequenceName = \"" + sequenceGenerator.sequenceName + "\", " +
          "allocationSize = " + sequenceGenerator.allocationSize
      // initialValue is written only when it differs from 1; an existing initialValue argument is
      // never removed when the value is 1.
      if (sequenceGenerator.initialValue != 1) annotationText += ", initialValue = " + sequenceGenerator.initialValue
      entityClass.addAnnotation(FqName(sequenceGeneratorFqn), annotationText)
    }
    else {
      if (sequenceGenerator == null) {
        generatorAnn.delete()
      }
      else {
        generatorAnn.addOrReplaceArgument("name", "\"" + sequenceGenerator.name + "\"")
        generatorAnn.addOrReplaceArgument("sequenceName", "\"" + sequenceGenerator.sequenceName + "\"")
        generatorAnn.addOrReplaceArgument("allocationSize", sequenceGenerator.allocationSize.toString())
        if (sequenceGenerator.initialValue != 1) generatorAnn.addOrReplaceArgument("initialValue", sequenceGenerator.initialValue.toString())
      }
    }
  }

  private fun checkImmutableAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val HIBERNATE_IMMUTABLE = "org.hibernate.annotations.Immutable"
    val immutableAnnotation = entityClass.findAnnotation(HIBERNATE_IMMUTABLE)
    if (immutableAnnotation == null) {
      if (!entity.isImmutable) return

      // Immutable is added only if the annotation class is on the library classpath; otherwise the
      // entity stays without it even when marked immutable.
      if (HProjectUtils.isClassAvailableInLibraries(project, null as Module?, HIBERNATE_IMMUTABLE)) {
        entityClass.addAnnotation(FqName(HIBERNATE_IMMUTABLE))
        // Adding Immutable also gives a plain class with no primary constructor an empty protected
        // one.
        addProtectedEmptyConstructor(entityClass)
      }
    }
    else {
      if (entity.isImmutable) return
      immutableAnnotation.delete()
    }
  }

  private fun addProtectedEmptyConstructor(entityClass: KtClassOrObject) {
    // Objects, and classes that already have a primary constructor, are left unchanged.
    if (entityClass !is KtClass || entityClass.primaryConstructor != null) return

    val emptyConstructor = entityClass.createPrimaryConstructorIfAbsent()
    emptyConstructor.addModifier(KtTokens.PROTECTED_KEYWORD)
  }

  open fun checkMappedSuperclassAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val mappedSuperClassAnnotation = entityClass.findAnnotation(JpaEntityAnnotation.MappedSuperclass)
    if (mappedSuperClassAnnotation == null) {
      if (!entity.isMappedSuperclass) {
        return
      }
      val mappedSuperclassFqn = getJpaFqn(project, entity.module, JpaEntityAnnotation.MappedSuperclass)
      entityClass.addAnnotation(FqName(mappedSuperclassFqn))
    }
    else {
      if (!entity.isMappedSuperclass) mappedSuperClassAnnotation.delete()
    }
  }

  private fun checkNamedQueriesAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    val originalClass = entityClass.toLightClass() as PsiClass
    val prevQueries = EntityUtil.getNamedQueries(originalClass)
    val currQueries = entity.namedQueries
    // queries of the model whose names are not declared on the class yet
    val newQueries = currQueries.filter { currNq -> !prevQueries!!.any { prevNq -> prevNq.name == currNq.name } }.toList()

    // Nothing is rewritten unless at least one model query name is absent from the class; edits to
    // queries whose names already exist are not written here.
    if (newQueries.isEmpty()) return

    // Standalone NamedQuery annotations are deleted before the container is rebuilt, so no query
    // remains declared both alone and inside NamedQueries.
    val deleteQueries = AnnotationUtil.findAllAnnotations(originalClass, listOf(JpaEntityAnnotation.NamedQuery.getFqn(project, entity.module)), false)
    deleteQueries.forEach { ann -> ann.delete() }

    var namedQueriesAnn = entityClass.findAnnotation(JpaEntityAnnotation.NamedQueries)
    if (namedQueriesAnn == null) {
      namedQueriesAnn = createNamedQueriesAnn(entityClass, newQueries, emptyList())
      entityClass.addAnnotation(namedQueriesAnn, false).shortenReferences()
    }
    else{
      val namedQueriesLightAnn = SUastUtils.toLightElement(namedQueriesAnn) as PsiAnnotation
      val namedQueryAnnotations = StudioAnnotationUtil.getArrayValueAnnotations(namedQueriesLightAnn, PsiAnnotation.DEFAULT_REFERENCED_METHOD_NAME)!!
      val generatedAnn = createNamedQueriesAnn(entityClass, newQueries, namedQueryAnnotations)

      // Only replaces when the regenerated text differs beyond whitespace, so an unchanged
      // annotation is not rewritten and shortenReferences is not re-run on it.
      if (!ComparisonUtil.isEquals(namedQueriesAnn.text, generatedAnn.text, ComparisonPolicy.IGNORE_WHITESPACES)) {
        (namedQueriesAnn.replace(generatedAnn) as KtElement).shortenReferences()
      }
    }
  }

  private fun parentToSource(entity: Entity, entityClass: KtClassOrObject) {
    val parent = entity.parent
    // Only the first non-interface supertype is treated as the parent; interface entries in the
    // supertype list are never touched.
    val superTypeFqn = (entityClass.toUElement() as? UClass)?.javaPsi?.supers?.firstOrNull { !it.isInterface }?.qualifiedName
    val superTypeEntry =
      if (superTypeFqn != null) entityClass.superTypeListEntries.firstOrNull { stle -> stle.typeReference?.getType()?.getFqn()?.substringBefore("<") == superTypeFqn }
      else null
    if (parent == null){
      // When the superclass is the only supertype entry, the colon before the supertype list is
      // removed as well, otherwise a bare colon would be left after the class header.
      if (entityClass.superTypeListEntries.size == 1 && superTypeEntry != null) {
        // delete the colon before the supertype list
        superTypeEntry.parent?.getPrevSiblingIgnoringWhitespace()?.delete()
      }
      superTypeEntry?.delete()
      return
    }

    val newParentClass = getEntityPsiClass(parent)
    if (newParentClass == null) {
      log.warn("PsiClass not found for: ${parent.fqn}")
      return
    }

    val typeStr = newParentClass.getFqn()
    // If the current superclass already matches the parent's FQN, the supertype list is left as
    // is.
    if (superTypeFqn == typeStr) return

    // The parent is written as a constructor call with no arguments, for example a parent
    // com.a.Base gives the entry com.a.Base(), which is then shortened.
    val addedSuperTypeEntry = (if (superTypeEntry != null) superTypeEntry.replace(elementFactory.createSuperTypeCallEntry("$typeStr()"))
    else entityClass.addSuperTypeListEntry(elementFactory.createSuperTypeCallEntry("$typeStr()"))) as KtElement
    addedSuperTypeEntry.shortenReferences()
  }

  private companion object {
    private val log = Logger.getInstance(KtEntityWriter::class.java)
  }
}
