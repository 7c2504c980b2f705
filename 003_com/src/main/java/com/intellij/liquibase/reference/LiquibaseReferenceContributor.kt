/*
 * Registers one reference provider per entry of LIQUIBASE_REF_EP, pairing each entry's element
 * pattern with the provider that entry creates.
 */
package com.intellij.liquibase.reference

import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar

class LiquibaseReferenceContributor : PsiReferenceContributor() {
    override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
        // Every extension must implement LiquibaseReferenceProvider; an extension of any other
        // type makes the cast throw.
        LIQUIBASE_REF_EP.extensionList.forEach { ep ->
            (ep as LiquibaseReferenceProvider).let { liquibaseEp ->
                registrar.registerReferenceProvider(liquibaseEp.getReferenceElementPattern(), liquibaseEp.createReferenceProvider())
            }
        }
    }
}
