package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.psi.PsiMember
import liquibase.structure.core.DataType

/**
 * The type of an attribute that no mapping covers. It is never valid, and turning it into SQL stops the generation
 * with "Cannot map SQL type: entityFqn#attrName", which the error dialog links to the attribute and its mapping settings.
 */
internal class UnknownType(private val attribute: EntityAttribute) : JavaType {
  /**
   * Without a PSI member or a named class the class part is empty, giving "#attrName"; the path is
   * built anew on each read.
   */
  private val attrPath: String
    get() = ((attribute.psiElement as? PsiMember)?.containingClass?.qualifiedName ?: "") + "#" + attribute.name

  override val id: String by lazy { "unknownType.$attrPath" }

  /**
   * Any attempt to turn this type into SQL ends the generation with this message.
   */
  override fun toLiquibaseDataType(context: LiquibaseGenerationContext): DataType =
    throw IllegalStateException(LiquibaseResourceBundle.messageWithColon("cannot.map.sql.type") + " " + attrPath)

  /**
   * Never valid, never convertible and never reported as changed, whatever the context.
   */
  override fun isValid(context: LiquibaseGenerationContext): Boolean = false

  override fun isConvertibleType(liquibaseTypeName: String, context: LiquibaseGenerationContext): Boolean = false

  override fun isTypeChanged(liquibaseType: DataType, context: LiquibaseGenerationContext): Boolean = false
}
