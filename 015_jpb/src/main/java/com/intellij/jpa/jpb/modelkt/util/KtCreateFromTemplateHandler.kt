/*
 * Handles only Kotlin file templates, and backtick-quotes the package, name and entity properties
 * so each one is a valid Kotlin identifier.
 */
package com.intellij.jpa.jpb.modelkt.util

import com.intellij.ide.fileTemplates.DefaultCreateFromTemplateHandler
import com.intellij.ide.fileTemplates.FileTemplate
import org.jetbrains.kotlin.idea.KotlinFileType
import org.jetbrains.kotlin.psi.psiUtil.quoteIfNeeded

class KtCreateFromTemplateHandler : DefaultCreateFromTemplateHandler() {

    override fun handlesTemplate(template: FileTemplate): Boolean =
        template.isTemplateOfType(KotlinFileType.INSTANCE)

    /**
     * Dotted values are quoted segment by segment, so "com.example.in" becomes "com.example.`in`".
     * Empty package or entity values are left alone, while NAME is quoted whatever it holds.
     */
    override fun prepareProperties(props: MutableMap<String, Any>) {

        (props["PACKAGE_NAME"] as? String)?.takeIf { it.isNotEmpty() }
            ?.let { props["PACKAGE_NAME"] = it.split('.').joinToString(".") { part -> part.quoteIfNeeded() } }

        (props["NAME"] as? String)?.let {
            props["NAME"] = it.quoteIfNeeded()
        }

        (props["ENTITY_FQN"] as? String)?.takeIf { it.isNotEmpty() }
            ?.let { props["ENTITY_FQN"] = it.split('.').joinToString(".") { part -> part.quoteIfNeeded() } }
    }
}
