/*
 * Offers a fix on an unresolved simple name inside a non-static method of a class fit for
 * injection, which adds a bean dependency with that name. registerFixes checks these conditions
 * and registers an AddDependencyIntention. The intention keeps a smart pointer to the reference.
 * On invoke it runs an MnInjectionGeneratorHelper whose command context uses the scope from
 * MnInjectionGeneratorService.
 */
package com.intellij.micronaut.highlighting.beans

import com.intellij.codeInsight.daemon.QuickFixActionRegistrar
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.quickfix.UnresolvedReferenceQuickFixProvider
import com.intellij.lang.jvm.JvmModifier
import com.intellij.micronaut.MicronautBundle
import com.intellij.microservices.jvm.inject.InjectionCommandContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiReference
import com.intellij.psi.createSmartPointer
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.toUElementOfType

internal class MnInjectionQuickFixProvider : UnresolvedReferenceQuickFixProvider<PsiReference>() {
  override fun getReferenceClass(): Class<PsiReference> = PsiReference::class.java

  override fun registerFixes(ref: PsiReference, registrar: QuickFixActionRegistrar) {
    val psiElement = ref.element
    // Only simple name references qualify; any other element makes this return without a fix.
    val uRef = psiElement.toUElementOfType<USimpleNameReferenceExpression>() ?: return
    val uClass = UastUtils.getParentOfType(uRef, UClass::class.java) ?: return
    if (!isSuitableForInjection(uClass.javaPsi)) return
    val uMethod = UastUtils.getParentOfType(uRef, UMethod::class.java) ?: return
    // References inside static methods get no fix.
    if (uMethod.javaPsi.hasModifier(JvmModifier.STATIC)) return
    val module = ModuleUtilCore.findModuleForPsiElement(psiElement) ?: return
    val intentionAction = AddDependencyIntention(psiElement, uRef.identifier, uClass, module)
    registrar.register(intentionAction)
  }

  internal class AddDependencyIntention(
    element: PsiElement,
    private val name: String,
    private val uClass: UClass,
    private val module: Module
  ) : IntentionAction {
    /**
     * A smart pointer lets the element be found again after the PSI changes between registration
     * and invocation.
     */
    private val elementPointer = element.createSmartPointer()

    override fun getText(): String = MicronautBundle.message("micronaut.add.bean.dependency.fix.text", name)

    override fun getFamilyName(): String = MicronautBundle.message("micronaut.add.bean.dependency.fix.family.name")

    override fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean {
      // The fix is available only while the pointer still resolves to a simple name with the same
      // identifier. For example, if `repo` is edited to `repo2`, the fix is no longer offered.
      val identifier = elementPointer.element?.toUElementOfType<USimpleNameReferenceExpression>()?.identifier
      return name == identifier
    }

    override fun invoke(project: Project, editor: Editor, file: PsiFile) {
      val pool = MnInjectionGeneratorService.getInstance(project).scope
      // The intention text is passed on as the command's name.
      val context = InjectionCommandContext(pool, Any(), text)
      object : MnInjectionGeneratorHelper(
        elementPointer, name,
        InjectionGeneratorContext(uClass, project, file, editor, commandContext = context), module
      ) {
        // Resolves identifiers the same way as isAvailable does.
        override fun getElementIdentifier(psiElement: PsiElement): String? =
          psiElement.toUElementOfType<USimpleNameReferenceExpression>()?.identifier
      }.invoke()
    }

    /**
     * invoke runs outside a write action.
     */
    override fun startInWriteAction(): Boolean = false

    /**
     * No preview content is produced.
     */
    override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo = IntentionPreviewInfo.EMPTY

    /**
     * The whole current file is the element to make writable.
     */
    override fun getElementToMakeWritable(currentFile: PsiFile): PsiElement = currentFile
  }
}
