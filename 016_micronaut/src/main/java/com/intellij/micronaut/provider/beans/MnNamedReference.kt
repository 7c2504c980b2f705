/*
 * Offers named references from an element inside a variable declaration to beans found by
 * MnBeansModel. Completion lists a name for each bean whose type fits the enclosing variable's
 * type, and resolution maps that variable to the elements that define its autowired dependencies.
 * Both paths start from the nearest enclosing UAST variable and return an empty array when there
 * is none. A completion name comes from the bean declaration's javax or jakarta @Named value, or
 * else from the bean type's short name.
 */
package com.intellij.micronaut.provider.beans

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.micronaut.jam.beans.MnBeanDefinition
import com.intellij.micronaut.jam.beans.MnBeansModel
import com.intellij.micronaut.jam.beans.MnInjectionPoint
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiType
import com.intellij.psi.ResolveResult
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.ArrayUtilRt
import icons.JavaUltimateIcons
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement
import java.util.Locale

class MnNamedReference(private val psiElement: PsiElement, textRange: TextRange, soft: Boolean) : PsiReferenceBase.Poly<PsiElement>(psiElement, textRange, soft), HighlightedReference {

    /**
     * Candidates come from the module together with its dependencies and libraries. Completion is
     * empty when the element has no enclosing variable or belongs to no module.
     */
    override fun getVariants(): Array<Any> {
        val injectionPointElement = getInjectionPointElement() ?: return ArrayUtilRt.EMPTY_OBJECT_ARRAY
        val module = ModuleUtilCore.findModuleForPsiElement(psiElement) ?: return ArrayUtilRt.EMPTY_OBJECT_ARRAY

        val injectionPointType = injectionPointElement.type
        val list: MutableList<LookupElementBuilder> = ArrayList()
        val moduleWithDependenciesAndLibrariesScope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
        val beanDefinitions = MnBeansModel.findBeans(module, moduleWithDependenciesAndLibrariesScope)

        for (beanDefinition in beanDefinitions) {
            // Beans without a resolvable type cannot be matched against the injection point, so
            // they are skipped.
            val beanType = beanDefinition.beanType ?: continue

            // Only beans assignable to the variable's type are offered. Two beans with the same
            // derived name each add their own entry.
            if (!injectionPointType.isAssignableFrom(beanType)) continue
            val beanNamedQualifier = getBeanNamedQualifier(injectionPointType, beanDefinition, beanType)
            val builder = LookupElementBuilder.create(beanNamedQualifier)
                    .withIcon(JavaUltimateIcons.Cdi.Bean)
                    .withTypeText(beanType.presentableText)
            list.add(builder)
        }
        return list.toTypedArray()
    }

    override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
        // Any null along the chain yields an empty array. That happens when there is no enclosing
        // variable, no Java PSI, or a PSI that is not a PsiModifierListOwner.
        return getInjectionPointElement()?.javaPsi
                ?.let { e -> e as? PsiModifierListOwner }
                ?.let { element -> MnInjectionPoint(element) }
                ?.let { mnInjectionPoint -> MnBeansModel.findAutowiredDependencies(mnInjectionPoint) }
                ?.map { mnAutowiredDependency -> PsiElementResolveResult(mnAutowiredDependency.definingPsiElement) }
                ?.toTypedArray() ?: ResolveResult.EMPTY_ARRAY
    }

    private fun getInjectionPointElement(): UVariable? {
        // Passing false lets the element itself count when it is already a UVariable.
        return psiElement.toUElement()?.getParentOfType(UVariable::class.java, false)
    }

    private fun getBeanNamedQualifier(injectionPointType: PsiType, beanDefinition: MnBeanDefinition, beanType: PsiType): String {
        val beanNamedValue = getQualifierFromAnnotation(beanDefinition)
        if (beanNamedValue != null) {
            return beanNamedValue
        }
        // Without @Named, derive the name from the bean type, dropping the injection point type name
        val beanTypeName = beanType.presentableText
        val ipTypeName = injectionPointType.presentableText
        // The type name is stripped only when it is a proper suffix. With an injection type
        // Engine, a bean V8Engine gives "v8". A bean Engine keeps its full name and gives
        // "engine".
        return if (ipTypeName != beanTypeName && beanTypeName.endsWith(ipTypeName)) {
            lowerFirst(beanTypeName.replace(ipTypeName, ""))
        } else {
            lowerFirst(beanTypeName)
        }
    }

    private fun getQualifierFromAnnotation(beanDefinition: MnBeanDefinition): String? {
        val uDeclaration = beanDefinition.definingPsiElement.toUElement(UDeclaration::class.java)
        // The jakarta annotation is consulted only when the javax one is absent.
        val annotation = uDeclaration?.findAnnotation("javax.inject.Named")
                ?: uDeclaration?.findAnnotation("jakarta.inject.Named")
        return annotation?.let { getStringAttributeValue(it, "value") }
    }

    private fun lowerFirst(s: String): String {
        // The first character is lowercased with the default locale, so "V8" becomes "v8". An
        // empty string is returned unchanged.
        return if (s.isNotEmpty()) s.substring(0, 1).lowercase(Locale.getDefault()) + s.substring(1) else s
    }

    private fun getStringAttributeValue(annotation: UAnnotation, attributeName: String): String? {
        // Returns null when the attribute is not declared or does not evaluate to a string.
        return annotation.findDeclaredAttributeValue(attributeName)?.let { it.evaluateString() }
    }

}
