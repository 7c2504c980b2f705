/*
 * Offers an ".inject" postfix template on a simple name that resolves to nothing, and turns it
 * into an injected dependency of the enclosing class. isApplicable and expand both locate the name
 * through getExpression, and both require a containing class and a module. expand wraps the class,
 * project, file, editor and a command context into an InjectionGeneratorContext, then runs an
 * MnInjectionGeneratorHelper with them.
 */
package com.intellij.micronaut.highlighting.beans

import com.intellij.codeInsight.template.postfix.templates.PostfixTemplate
import com.intellij.codeInsight.template.postfix.templates.PostfixTemplateProvider
import com.intellij.lang.jvm.JvmModifier
import com.intellij.micronaut.MicronautBundle
import com.intellij.microservices.jvm.inject.InjectionCommandContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.psi.createSmartPointer
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.getSourcePsiElement
import org.jetbrains.uast.toUElement

class MnInjectPostfixTemplate(provider: PostfixTemplateProvider) :
  PostfixTemplate("MnInjectPostfixTemplate#.inject", "inject", "@Inject T t", provider) {

  /**
   * Each check returns false as soon as it fails, so the template is offered only on an unresolved
   * name inside a non-static method of a class that passes isSuitableForInjection.
   */
  override fun isApplicable(context: PsiElement, copyDocument: Document, newOffset: Int): Boolean {
    val expression = getExpression(context) ?: return false
    val reference = expression.getSourcePsiElement()?.reference ?: return false
    // only offered for references that resolve to nothing and are not soft
    if (reference.resolve() != null || reference.isSoft) return false

    val uClass = expression.getParentOfType(UClass::class.java) ?: return false
    if (!isSuitableForInjection(uClass.javaPsi)) return false
    val uMethod = expression.getParentOfType(UMethod::class.java) ?: return false
    if (uMethod.javaPsi.hasModifier(JvmModifier.STATIC)) return false
    // expand also stops without a module, so a name outside any module is never offered.
    return ModuleUtilCore.findModuleForPsiElement(context) != null
  }

  override fun expand(context: PsiElement, editor: Editor) {
    val expression = getExpression(context) ?: return
    val uClass = expression.getParentOfType(UClass::class.java) ?: return
    val module = ModuleUtilCore.findModuleForPsiElement(context) ?: return
    // A smart pointer keeps finding the element after the document under it changes.
    val contextPointer = context.createSmartPointer()
    val name = expression.identifier

    val project = context.project
    val scope = MnInjectionGeneratorService.getInstance(project).scope
    // A fresh object, so each expansion has its own identity in the command context.
    val token = Any()
    val commandContext = InjectionCommandContext(
      scope,
      token,
      MicronautBundle.message("micronaut.add.bean.dependency.fix.text", name)
    )
    val generatorContext = InjectionGeneratorContext(uClass, project, context.containingFile, editor, commandContext)
    // The anonymous subclass is built and immediately invoked, and it reads identifiers through
    // the same getExpression lookup.
    object : MnInjectionGeneratorHelper(contextPointer, name, generatorContext, module) {
      override fun getElementIdentifier(psiElement: PsiElement): String? {
        val expression = getExpression(psiElement)
        return expression?.identifier
      }
    }()
  }

  /**
   * Expansion starts outside a write action.
   */
  override fun startInWriteAction(): Boolean = false

  override fun isEditable(): Boolean = false

  /**
   * Climbs from the element's UAST form to the nearest simple name reference, and returns null
   * when either step finds nothing.
   */
  private fun getExpression(psiElement: PsiElement): USimpleNameReferenceExpression? {
    return psiElement.toUElement()?.getParentOfType(USimpleNameReferenceExpression::class.java)
  }
}
