/*
 * Maps a PSI class to the entity found by the first ORM searcher of its project that recognizes
 * it, or to null when none does.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.lang.java.logical.PsiClassLogicalElementProvider
import com.intellij.psi.PsiClass

class OrmEntitiesLogicalStructureProvider : PsiClassLogicalElementProvider<OrmEntity>() {
  override fun convert(p: PsiClass): OrmEntity? = OrmSearcher.getAllForProject(p.project).firstNotNullOfOrNull { it.findEntityForClass(p) }
}
