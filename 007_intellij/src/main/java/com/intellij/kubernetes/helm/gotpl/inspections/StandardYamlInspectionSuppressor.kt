/*
 * Silences the YAML duplicated-keys inspection in files whose base language is Go template, but
 * only when the enclosing YAML mapping holds statements that containsSpecialGoTemplateStatements
 * flags. Any other inspection or file is left alone, and no suppress actions are offered.
 */
package com.intellij.kubernetes.helm.gotpl.inspections

import com.goide.template.GoTemplateLanguage
import com.intellij.codeInspection.InspectionSuppressor
import com.intellij.codeInspection.SuppressQuickFix
import com.intellij.kubernetes.containsSpecialGoTemplateStatements
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.psi.YAMLMapping

class StandardYamlInspectionSuppressor : InspectionSuppressor {

    override fun isSuppressedFor(element: PsiElement, toolId: String): Boolean {
        if (toolId != "YAMLDuplicatedKeys") return false

        if (element.containingFile.viewProvider.baseLanguage != GoTemplateLanguage) return false

        // The check uses the element itself or its nearest enclosing mapping, and an element
        // outside any mapping is not suppressed.
        val yamlMappingElement = element as? YAMLMapping
            ?: PsiTreeUtil.getParentOfType(element, YAMLMapping::class.java)
            ?: return false

        return containsSpecialGoTemplateStatements(yamlMappingElement)
    }

    override fun getSuppressActions(element: PsiElement?, toolId: String): Array<SuppressQuickFix> = arrayOf()
}
