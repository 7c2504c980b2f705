/*
 * Reads mapping details back from Exposed source through PSI. getTableName takes the first
 * superclass constructor call in the table class and returns its first argument with the quotes
 * removed. findOrmAttributeForColumn matches a column name to an attribute by following the
 * attribute's property delegate to the table property it points at, then reading that property's
 * column name.
 */
package com.intellij.re.exposed.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.re.exposed.orm.model.ExposedOrmEntity
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPropertyDelegate
import org.jetbrains.kotlin.psi.KtSuperTypeCallEntry
import org.jetbrains.uast.toUElement

class ExposedOrmMappingProvider : AbstractExposedOrmProvider(), OrmMappingProvider {

  /**
   * Returns null if the entity is not an ExposedOrmEntity or if any step is missing; object Users
   * : IntIdTable("users") yields "users".
   */
  override fun getTableName(ormEntity: OrmEntity): String? =
    if (ormEntity as? ExposedOrmEntity == null) null else
      ormEntity.tablePsiClass?.toUElement()?.sourcePsi
        ?.let { PsiTreeUtil.findChildrenOfType(it, KtSuperTypeCallEntry::class.java) }
        ?.toList()?.firstOrNull()?.valueArguments?.firstOrNull()?.getArgumentExpression()?.text?.removeSurrounding("\"")

  /**
   * "id" is matched ignoring case, against an attribute named exactly "id", with no PSI lookup.
   * For any other name, each delegate child is resolved; if it points to a property initialized by
   * a call, that call's first argument without quotes is compared ignoring case, and the first
   * match wins. For example, val name by Users.name, where name = varchar("user_name", 50),
   * matches "USER_NAME".
   */
  override fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): OrmEntityAttribute? =
    when {
      columnName.equals("id", true) -> ormEntity.attributes.firstOrNull { it.name == "id" }

      else -> ormEntity.attributes.firstNotNullOfOrNull { attribute ->
        attribute.psiMemberPointer?.element?.toUElement()?.sourcePsi
          ?.let { PsiTreeUtil.getChildrenOfTypeAsList(it, KtPropertyDelegate::class.java) }
          ?.firstOrNull()?.let { propertyDelegate ->
            propertyDelegate.expression?.children.orEmpty()
              .firstNotNullOfOrNull { identifier ->
                (identifier.reference?.resolve() as? KtProperty)
                  ?.let { declaration -> (declaration.initializer as? KtCallExpression) }
                  ?.valueArguments?.firstOrNull()?.text?.removeSurrounding("\"")
                  ?.let { if (!columnName.equals(it, true)) null else attribute }
              }
          }
      }
    }

}
