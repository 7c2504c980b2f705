/*
 * Offers the Flyway create-diff quick fix for an unresolved data-source reference, but only in
 * projects where FlywayHelper reports Flyway support; elsewhere it returns an empty array.
 */
package com.intellij.flyway.jpa

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.flyway.FlywayHelper
import com.intellij.jpa.DataSourceRelatedReferenceFixProvider
import com.intellij.jpa.ORMReferencesUtil

class FlywayUnresolvedColumnFixProvider : DataSourceRelatedReferenceFixProvider {
    override fun getQuickFixes(reference: ORMReferencesUtil.DataSourceRelatedReference<*>): Array<LocalQuickFix> {
        val project = reference.element.project
        if (!FlywayHelper.isFlywaySupported(project)) {
            return emptyArray()
        }

        return arrayOf(
            CreateDiffChangeLogActionFix(reference)
        )
    }
}
