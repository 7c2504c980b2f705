/*
 * Holds one entity attribute exactly as ExposedOrmEntity builds it, with every value passed in by
 * the caller. Only the framework is fixed to ExposedOrmFramework, like the entity's and the
 * unit's.
 */
package com.intellij.re.exposed.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPsiElementPointer

class ExposedOrmEntityAttribute(
        override val name: String,
        override val typeFqn: Fqn,
        override val isId: Boolean,
        override val associationCardinality: OrmEntityAttribute.AssociationCardinality?,
        override val psiMemberPointer: SmartPsiElementPointer<PsiMember>?
) : OrmEntityAttribute {
    override val ormFramework: OrmFramework get() = ExposedOrmFramework
}
