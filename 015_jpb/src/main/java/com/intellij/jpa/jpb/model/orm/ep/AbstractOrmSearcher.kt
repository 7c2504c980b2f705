package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.psi.PsiClass

/** A searcher that tells a framework's entities by their class: a class it takes for an entity is one, as a plain class. */
interface AbstractOrmSearcher : OrmSearcher {
    fun isEntity(psiClass: PsiClass): Boolean

    /**
     * Any class isEntity accepts becomes an OrmPojoEntity; every other class gives null.
     */
    override fun findEntityForClass(psiClass: PsiClass): OrmEntity? = if (isEntity(psiClass)) OrmUtil.OrmPojoEntity(psiClass) else null
}
