package com.intellij.jpa.jpb.model.model

import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager

/**
 * The embeddable that a Hibernate composite user type maps a value to: it is read as an
 * embeddable entity, whatever annotations its class has.
 */
class CompositeTypeEntity private constructor(psiClass: PsiClass) : EntityPsi(psiClass) {
  override fun isEmbeddable(): Boolean = true

  /**
   * It is always embeddable, so it is never reported as a persistent entity.
   */
  override fun isPersistentEntity(): Boolean = false

  companion object {
    @JvmStatic
    fun getInstance(psiClass: PsiClass): CompositeTypeEntity = EntityUtil.ra<CompositeTypeEntity> {
      // One instance per class, kept until the cache's dependency on the class's navigation
      // element is dropped, so repeated calls return the same object.
      CachedValuesManager.getCachedValue(psiClass) {
        CachedValueProvider.Result.create(CompositeTypeEntity(psiClass), psiClass.navigationElement)
      }
    }
  }
}
