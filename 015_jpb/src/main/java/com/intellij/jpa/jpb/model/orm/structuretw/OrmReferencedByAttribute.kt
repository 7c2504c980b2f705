/*
 * Wraps one attribute of a referencing entity as a structure node. The node delegates entity
 * members to that entity but takes its name, framework, validity and navigation target from the
 * attribute.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiElement

class OrmReferencedByAttribute(ormEntity: OrmEntity, ormAttribute: OrmEntityAttribute) :
  OrmEntityAttributeLogicalModel(ormEntity, ormAttribute, null, null), OrmEntity by ormEntity {
  override val name: String = ormAttribute.name
  override val ormFramework: OrmFramework = ormAttribute.ormFramework
  override fun isValid(): Boolean = attribute.isValid
  override fun getNavigationElement(): PsiElement = attribute.navigationElement
}
