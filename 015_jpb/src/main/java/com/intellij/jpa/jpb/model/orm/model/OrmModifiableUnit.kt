/*
 * An ORM unit whose entities can be extended by registering entity classes.
 */
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.psi.PsiClass

interface OrmModifiableUnit : OrmUnit {
    fun registerEntityClass(entityClass: PsiClass)
}
