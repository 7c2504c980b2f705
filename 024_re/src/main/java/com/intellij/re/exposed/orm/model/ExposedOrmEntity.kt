/*
 * Models one Exposed entity class and rebuilds its attributes and table class from the class PSI
 * each time they are read. When the smart pointer no longer resolves, attributes is empty and
 * tablePsiClass is null. Attributes always begin with a synthetic "id" entry, followed by one
 * entry per field the class declares. The table is found by following the Kotlin `by` delegates of
 * those fields to an object whose supertypes look like an Exposed table.
 */
package com.intellij.re.exposed.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtPropertyDelegate
import org.jetbrains.kotlin.psi.psiUtil.getSuperNames
import org.jetbrains.uast.toUElement

class ExposedOrmEntity(
        override val name: String,
        override val classPsiPointer: SmartPsiElementPointer<PsiClass>?,
) : OrmEntity {
    /**
     * Nothing is cached, so each read walks the PSI again.
     */
    override val attributes: List<OrmEntityAttribute> get() {
        val attributes = arrayListOf<OrmEntityAttribute>()
        val psiClass = classPsiPointer?.element
                ?: return attributes

        // The search includes base classes, so an id inherited from Entity is found. When none
        // exists the attribute is still added, with a null pointer.
        val idPsiField = psiClass.findFieldByName("id", true)
        val idPsiFieldPointer = idPsiField?.let { SmartPointerManager.createPointer<PsiMember>(it) }
        // The id type is fixed here and does not come from the entity's declared id type.
        val idType = "java.lang.Long"
        attributes.add(ExposedOrmEntityAttribute(
                name = "id",
                typeFqn = Fqn.ofFullName(idType),
                isId = true,
                associationCardinality = null,
                psiMemberPointer = idPsiFieldPointer,
        ))

        psiClass.fields.forEach {
            // The identifier text written in source is preferred over the light field's name.
            val name = it.identifyingElement?.text ?: it.name
            attributes.add(ExposedOrmEntityAttribute(
                    name = name,
                    typeFqn = Fqn.ofType(it.type, it, psiClass),
                    isId = false,
                    associationCardinality = null,
                    psiMemberPointer = SmartPointerManager.createPointer<PsiMember>(it)))
        }
        return attributes
    }

    // Looks for a property delegated to an object that extends a Table class and returns that object's class.
    val tablePsiClass: PsiClass? get() {
        val psiClass = classPsiPointer?.element
                ?: return null

        // For a field such as `val name by Users.name`, the first delegate expression's children
        // are resolved, and the `Users` reference leads to the table object.
        psiClass.fields.forEach field@{ field ->
            field.toUElement()
                    ?.sourcePsi
                    ?.let { element -> PsiTreeUtil.getChildrenOfTypeAsList(element, KtPropertyDelegate::class.java) }
                    ?.firstOrNull()
                    ?.expression
                    ?.children
                    ?.forEach ref@{ expr ->
                        val kt = expr.reference?.resolve() as? KtClassOrObject
                                ?: return@ref
                        // The match is a substring test on supertype names as written, so
                        // `IntIdTable` or `Table` both qualify.
                        if (kt.getSuperNames().any { it.contains("Table") }) {
                            // The first match ends the search, and the Kotlin object is turned
                            // into its Java-facing class through UAST.
                            return kt.toUElement()?.javaPsi as? PsiClass
                        }
                    }
        }
        return null
    }

    override val ormFramework: OrmFramework
        get() = ExposedOrmFramework
}
