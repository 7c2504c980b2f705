package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiClass

/**
 * Work done before the entity writer adds an attribute to an entity class, for example adding an import or a
 * dependency the attribute's type needs. INSTANCE runs every registered interceptor in turn.
 */
interface AppendAttributeInterceptor {
    fun beforeAppend(entityClass: PsiClass, attribute: EntityAttribute)

    companion object {
        @JvmField
        val EP_NAME: ExtensionPointName<AppendAttributeInterceptor> =
            ExtensionPointName("com.intellij.jpa.appendAttributeInterceptor")

        // Callers go through INSTANCE so that every extension runs, not just one.
        @JvmField
        val INSTANCE: AppendAttributeInterceptor = object : AppendAttributeInterceptor {
            override fun beforeAppend(entityClass: PsiClass, attribute: EntityAttribute) {
                // Runs in registration order. An exception from one interceptor stops the ones
                // after it.
                EP_NAME.extensionList.forEach { it.beforeAppend(entityClass, attribute) }
            }
        }
    }
}
