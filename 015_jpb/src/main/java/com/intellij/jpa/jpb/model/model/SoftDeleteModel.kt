package com.intellij.jpa.jpb.model.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.psi.PsiModifierListOwner

/**
 * Hibernate's SoftDelete on an entity or collection: deleted rows stay and a boolean column marks
 * them. The column is "deleted" by default, or "active" with the ACTIVE strategy.
 */
class SoftDeleteModel(val columnName: String, val strategy: Strategy) {
  enum class Strategy { DELETED, ACTIVE }

  val type: Datatype
    get() = Datatypes.BasicDatatype.PBoolean

  companion object {
    const val FQN = "org.hibernate.annotations.SoftDelete"

    /** The soft-delete setting declared on the element, or null when it has none. */
    fun instanceOf(owner: PsiModifierListOwner): SoftDeleteModel? {
      val annotation = AnnotationUtil.findAnnotation(owner, FQN) ?: return null
      // Anything up to the last dot is dropped, so a qualified constant and a bare one match the
      // same.
      val strategyValue = AnnotationUtil.getStringAttributeValue(annotation, "strategy")?.substringAfterLast('.')
      // An absent or unknown strategy falls back to DELETED.
      val strategy = Strategy.entries.firstOrNull { it.name == strategyValue } ?: Strategy.DELETED
      // A blank name counts as absent. The default column is the strategy name in lower case,
      // "deleted" or "active".
      val columnName = AnnotationUtil.getStringAttributeValue(annotation, "columnName")?.takeIf { it.isNotBlank() }
                       ?: strategy.name.lowercase()
      return SoftDeleteModel(columnName, strategy)
    }
  }
}
