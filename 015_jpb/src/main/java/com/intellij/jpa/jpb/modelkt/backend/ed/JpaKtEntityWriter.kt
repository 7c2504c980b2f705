/*
 * Places a newly added annotation in an order defined by JpaAnnotationComparator, not simply at
 * the start or end of the modifier list. The comparator picks an anchor annotation from the names
 * already present, and the new entry goes right after it. The entry then gets a line break on the
 * correct side, and its references are shortened.
 */
package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.ed.annotation.JpaAnnotationComparator
import com.intellij.jpa.jpb.model.util.module
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.jpa.jpb.modelkt.util.getUnresolvedReferenceFqn
import com.intellij.openapi.project.Project
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtModifierListOwner

class JpaKtEntityWriter(project: Project) : KtEntityWriter(project) {

  private val annotationComparator = JpaAnnotationComparator

  override fun KtModifierListOwner.addAnnotation(annotationEntry: KtAnnotationEntry, isFirst: Boolean, isAttribute: Boolean): KtAnnotationEntry {
    // The pair holds the inserted entry and whether it went in through addAnnotationEntry (true)
    // or after an anchor (false). A declaration without a modifier list always takes the
    // addAnnotationEntry path.
    val (addedAnnotation, addToStart) = this.modifierList?.let { list ->
      val existing = list.annotationEntries.mapNotNull { it.getUnresolvedReferenceFqn() }
      val module = annotationEntry.module()
      // Attribute and entity annotations use different anchor rules. The !! requires the new
      // entry's name to be readable. Existing entries whose name can't be read are simply left out
      // of the list.
      val insertAfter = if (isAttribute) annotationComparator.getAttributeAnchorAnnotation(annotationEntry.getUnresolvedReferenceFqn()!!, existing, this.project, module)
      else annotationComparator.getEntityAnchorAnnotation(annotationEntry.getUnresolvedReferenceFqn()!!, existing, this.project, module)
      if (insertAfter != null) {
        list.addAfter(annotationEntry, this.findAnnotation(insertAfter)) as KtAnnotationEntry to false
      }
      else this.addAnnotationEntry(annotationEntry) to true
    }
        ?: (this.addAnnotationEntry(annotationEntry) to true)
    // An entry added by addAnnotationEntry gets its line break after it. One placed after an
    // anchor gets it before, so it sits on its own line below the anchor.
    if (addToStart) {
      addedAnnotation.parent.addAfter(elementFactory.createNewLine(1), addedAnnotation)
    } else {
      addedAnnotation.parent.addBefore(elementFactory.createNewLine(1), addedAnnotation)
    }
    return ShortenReferencesFacility.getInstance().shorten(addedAnnotation) as? KtAnnotationEntry ?: addedAnnotation
  }

}
