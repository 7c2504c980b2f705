package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.AttributeUtil
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.util.PsiTreeUtil
import java.util.LinkedList
import org.jetbrains.kotlin.asJava.elements.KtLightField
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallableDeclaration
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.kotlin.psi.psiUtil.findPropertyByName

open class KtEntityWriter(private val project: Project) : EntityWriter {

  private val newLine: PsiElement = KtPsiFactory(project).createNewLine()

  private fun checkEmbeddableAnnotation(entity: Entity, entityClass: KtClassOrObject) {
    entityClass.checkPlainAnnotation(getJpaFqn(project, entity.module, JpaEntityAnnotation.Embeddable),
                                     entity.isEmbeddable)
  }

  fun KtClassOrObject.checkPlainAnnotation(fqn: String, isNeeded: Boolean) {
    val ann = this.findAnnotation(fqn)
    if (ann == null) {
      if (isNeeded) {
        // If shortening does not yield an annotation entry, the method stops without further work.
        val shortenRes = ShortenReferencesFacility.getInstance().shorten(this.addAnnotation("@$fqn"))
        val annotation = shortenRes as? KtAnnotationEntry
        if (annotation == null) {
          return
        }
      }
    } else if (!isNeeded) {
      // Removes the annotation when present but no longer required, keeping the class in step with
      // the flag.
      ann.delete()
    }
  }

  open fun checkInheritanceAnnotations(entity: Entity, entityClass: KtClassOrObject) {
    checkInheritanceAnnotation(entity, entityClass)
    checkDiscriminatorColumnAnnotation(entity, entityClass)
    checkPrimaryKeyAnnotation(entity, entityClass)
  }

  override fun commitAttributeToPsi(entity: EntityPsi,
                                    attribute: EntityAttribute,
                                    member: PsiMember,
                                    isCommitUnknownType: Boolean) {
    // All edits run in one write command with global undo, so a single undo reverts the whole
    // attribute change.
    WriteCommandAction.writeCommandAction(project, entity.psiClass.containingFile)
                      .withGroupId("Studio entity properties editor's write action")
                      .withGlobalUndo()
    .run<Exception> {
      when (member) {
        is PsiField -> {
          // Assumes fields of a Kotlin entity are light fields backed by a callable declaration;
          // any other field fails here.
          val property = ((member as KtLightField).kotlinOrigin!! as KtCallableDeclaration)
          modifyAttribute(entity as Entity, attribute, property, isCommitUnknownType)
        }
      }
    }
  }

  override fun commitAttributeToPsi(entity: EntityPsi, attribute: EntityAttribute, member: PsiMember) {
    commitAttributeToPsi(entity, attribute, member, false)
  }

  private fun fieldsToPsi(entity: com.intellij.jpa.jpb.model.model.Entity, entityClass: KtClassOrObject) {
    // Unused fields are deleted first so they are not matched as existing ones or counted when
    // sorting.
    deleteUnusedFields(entity, entityClass)
    val propsToModify = getExistingFields(entity, entityClass)
    var now = System.currentTimeMillis()
    propsToModify.forEach { (attribute, property) -> modifyAttribute(entity, attribute, property) }
    log.debug("[perf] EntitySourceParser.modifyAttribute(all attributes). Size: ${propsToModify.size}. Time: ${System.currentTimeMillis() - now} ms")
    val propsToInsert = getPropsToInsert(entity, propsToModify)
    for (attrToInsert in propsToInsert) {
      val newProp = generateProperty(entityClass, entity, attrToInsert, null)
      if (newProp != null && attrToInsert.isTodoComment) {
        addCommentAttribute(entityClass, attrToInsert, newProp)
        newProp.delete()
      }
    }
    now = System.currentTimeMillis()
    sortAttributes(entity, entityClass)
    log.debug("[perf] sortAttributes " + (System.currentTimeMillis() - now) + " ms")
  }

  private fun sortAttributes(entity: com.intellij.jpa.jpb.model.model.Entity, entityClass: KtClassOrObject) {
    val entityAttrs = entity.attributesWithField
    var props = entityClass.declarations.filterIsInstance<KtProperty>()
    for ((insertIdx, entityAttr) in entityAttrs.withIndex()) {
      val propIdx = props.indexOfFirst { it.name == entityAttr.name }
      // Moves only when the property exists, is out of place, and the target index is inside the
      // current list; attributes beyond the property count stay where they are.
      if (propIdx != insertIdx && propIdx >= 0 && insertIdx < props.size) {
        moveProperty(entityClass, props[propIdx], props[insertIdx])
        // Declarations are re-read after each move because the earlier list holds positions from
        // before the move.
        props = entityClass.declarations.filterIsInstance<KtProperty>()
      }
    }
  }

  private fun moveProperty(entityClass: KtClassOrObject,
                           movingProp: KtProperty,
                           propToInsertBefore: KtProperty) {
    // The copy is taken before the delete because the original element is invalid once removed
    // from the tree.
    val copyField = movingProp.copy() as KtProperty
    movingProp.delete()

    val insertedProp = entityClass.run insert@{
      val anchor = propToInsertBefore ?: declarations.firstOrNull() ?: run {
        // No declaration to anchor on: append to the end of the class body
        val body = getOrCreateBody()
        // With no closing brace, the body's last child becomes the anchor, and trailing whitespace
        // is skipped so the copy lands next to real content.
        val anchor = body.rBrace ?: body.lastChild!!
        val realAnchor = PsiTreeUtil.skipSiblingsBackward(anchor, PsiWhiteSpace::class.java)
        // If a parse error follows the anchor, the copy goes before it so the property is not
        // placed after broken code.
        if (realAnchor?.nextSibling is PsiErrorElement) {
          return@insert body.addBefore(copyField, realAnchor)
        } else {
          return@insert body.addAfter(copyField, realAnchor)
        }
      }
      getOrCreateBody().addBefore(copyField, anchor)
    } as KtProperty

    // Adds a line break after the inserted property so it does not share a line with the next
    // declaration.
    insertedProp.parent.addAfter(newLine, insertedProp)
  }

  private fun methodBasedAttributesToSource(entity: com.intellij.jpa.jpb.model.model.Entity, entityClass: KtClassOrObject) {
    val getters = entityClass.declarations
                             .filterIsInstance<KtNamedFunction>()
                             .filter { it.name != null }
                             .filter { isEntityAttributeMethod(it) }
                             .filter { f ->
                               val property = entityClass.findPropertyByName(f.name!!.getterToProperty()) as? KtProperty
                               // A getter whose property exists but is not persistent is skipped;
                               // a getter with no property at all is kept.
                               property == null || AttributeUtil.isPersistent(propertyToJavaField(property))
                             }
    val methodsAttrs = entity.attributes
                             .filter { it.isTransient && !it.isCreateField }
    // Nothing to update, delete or insert.
    if (getters.isEmpty() && methodsAttrs.isEmpty()) return

    val getterPropMap = getters.associateBy { it.name!!.getterToProperty() }
    val methodsAttrsMap = methodsAttrs.associateBy { it.name!! }

    // Splits getters into those with a matching transient, no-field attribute, which are updated,
    // and those without one, which are deleted.
    val foundAttrPsiProps = getterPropMap.entries.partition { methodsAttrsMap.containsKey(it.key) }

    foundAttrPsiProps.first.forEach { (propName, psiFun) ->
      val psiAttr = methodsAttrsMap[propName]!!
      modifyMethodBasedAttribute(entity, psiAttr, psiFun)
    }

    // Names are collected in a set so the entity's method list can drop every deleted getter in
    // one pass.
    val methodNamesToRemove = foundAttrPsiProps.second.map { (_, psiFun) ->
      psiFun.delete();
      psiFun.name!!
    }.toHashSet()
    entity.methods.removeIf { methodNamesToRemove.contains(it.name) }

    val methodsToInsert = LinkedList<String>()
    // Only attributes with no existing getter get a new one; duplicates are not added to the
    // entity's method list.
    methodsAttrsMap.filter { !getterPropMap.containsKey(it.key) }.forEach { (_, attr) ->
      val m = generateGetter(entity, attr, entityClass)
      if (!entity.methods.contains(m.method)) {
        entity.methods.add(m.method)
      }
      methodsToInsert.add(m.implementation)
    }
    insertMethods(entityClass, methodsToInsert)
  }

  /**
   * By default, any function named like a getter counts as an attribute method; subclasses can
   * narrow this.
   */
  open fun isEntityAttributeMethod(function: KtNamedFunction): Boolean = function.name?.isGetter() ?: false

  companion object {
    private val log = Logger.getInstance(KtEntityWriter::class.java)
  }
}
