package com.intellij.microservices.jvm.inject

import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import org.jetbrains.uast.UClass
import javax.swing.Icon

/**
 * Injects a bean named by an unresolved reference into the class around it: finds the beans that match the name,
 * takes the best one and adds it as a field, a setter or a constructor parameter, the way the class already injects.
 */
abstract class InjectionGeneratorHelper<T>(
  protected val elementPointer: SmartPsiElementPointer<PsiElement>,
  protected val name: String,
  protected val context: InjectionGeneratorContext,
) {
  abstract fun getBeanName(bean: T): String
  abstract fun getBeanLocation(bean: T): String?
  abstract fun getBeanIdentifyingPsiElement(bean: T): PsiElement
  abstract fun getBeanType(bean: T): PsiType?
  abstract fun getBeanIcon(bean: T): Icon
  abstract fun hasFieldInjection(uClass: UClass): Boolean
  abstract fun hasSetterInjection(uClass: UClass): Boolean

  /** The beans whose names match the prefix, best match first. */
  abstract fun findMatchingBeans(prefix: String): List<T>
  abstract fun getBeanDescriptor(bean: T, type: InjectionType): InjectionDescriptor?
  abstract fun getConstructorHandler(): InjectionConstructorHandler

  /** The name that the reference element stands for. */
  abstract fun getElementIdentifier(psiElement: PsiElement): String?

  operator fun invoke() {
    // Only the first, best-matching bean is injected; with no match nothing happens.
    val bean = findMatchingBeans(name).firstOrNull() ?: return
    inject(bean)
  }

  /** Field injection where the class injects into fields, setters where it injects through setters, else the constructor. */
  fun getInjectionType(uClass: UClass): InjectionType = when {
    // Fields are checked first, so a class that injects both ways gets a field.
    hasFieldInjection(uClass) -> InjectionType.FIELD
    hasSetterInjection(uClass) -> InjectionType.SETTER
    else -> InjectionType.CONSTRUCTOR
  }

  protected fun inject(bean: T): Boolean {
    val uClass = context.uClass
    val type = getInjectionType(uClass)
    // Without a descriptor no command runs and false is returned.
    val descriptor = getBeanDescriptor(bean, type) ?: return false
    return context.executeCommand {
      val psiClass = uClass.javaPsi
      val typeText = descriptor.type.canonicalText
      // Each annotation ends with a space so the list sits right before the modifiers, as in "@a.B
      // private Foo foo;".
      val annotations = descriptor.annotations.joinToString("") { "@${it.qualifiedName} " }
      when (type) {
        InjectionType.FIELD -> addMember(psiClass, "${annotations}private $typeText ${descriptor.name};", true)
        InjectionType.SETTER -> {
          // The field carries no annotations; they go on the setter, which for "repo" is named
          // "setRepo".
          addMember(psiClass, "private $typeText ${descriptor.name};", true)
          addMember(psiClass, "${annotations}public void set${descriptor.name.replaceFirstChar { it.uppercase() }}($typeText ${descriptor.name}) " +
                              "{ this.${descriptor.name} = ${descriptor.name}; }", false)
        }
        InjectionType.CONSTRUCTOR -> addConstructorParameter(uClass, psiClass, descriptor, typeText)
      }
      true
    }
  }

  private fun addMember(psiClass: PsiClass, text: String, field: Boolean) {
    val factory = JavaPsiFacade.getElementFactory(context.project)
    // Built with the class as context and added at the end of its members.
    psiClass.add(if (field) factory.createFieldFromText(text, psiClass) else factory.createMethodFromText(text, psiClass))
  }

  private fun addConstructorParameter(uClass: UClass, psiClass: PsiClass, descriptor: InjectionDescriptor, typeText: String) {
    val factory = JavaPsiFacade.getElementFactory(context.project)
    val handler = getConstructorHandler()
    // The field is final, so every constructor path below assigns it.
    addMember(psiClass, "private final $typeText ${descriptor.name};", true)
    val constructor = handler.findConstructor(uClass)?.javaPsi
    // When the class has no fitting constructor, a new one taking only this bean is added with the
    // handler's annotations.
    if (constructor == null) {
      val annotations = handler.getAnnotationRequests(uClass).joinToString("") { "@${it.qualifiedName} " }
      addMember(psiClass, "${annotations}public ${psiClass.name}($typeText ${descriptor.name}) { this.${descriptor.name} = ${descriptor.name}; }",
                false)
      return
    }
    // The parameter goes last, and the assignment is appended at the end of the body; a
    // constructor without a body gets no assignment.
    constructor.parameterList.add(factory.createParameter(descriptor.name, descriptor.type))
    constructor.body?.add(factory.createStatementFromText("this.${descriptor.name} = ${descriptor.name};", constructor))
    for (request in handler.getAnnotationRequests(uClass)) {
      // Annotations already on the constructor are skipped, so none is added twice.
      if (!constructor.hasAnnotation(request.qualifiedName)) constructor.modifierList.addAnnotation(request.qualifiedName)
    }
  }
}
