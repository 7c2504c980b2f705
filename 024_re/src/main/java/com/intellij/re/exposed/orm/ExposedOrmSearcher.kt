package com.intellij.re.exposed.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.util.InheritanceUtil
import com.intellij.re.exposed.orm.model.ExposedOrmEntity

/** A class is an Exposed entity when it inherits Exposed's DAO Entity, as the units provider finds them. */
class ExposedOrmSearcher : AbstractExposedOrmProvider(), OrmSearcher {
  /**
   * A class without a name is never an entity. The name is checked before `!!` reads it again.
   */
  override fun findEntityForClass(psiClass: PsiClass): OrmEntity? =
    if (psiClass.name != null && InheritanceUtil.isInheritor(psiClass, ENTITY_FQN))
      /**
       * A smart pointer, so the entity still finds its class after the code changes.
       */
      ExposedOrmEntity(psiClass.name!!, SmartPointerManager.createPointer(psiClass)) else null
}
