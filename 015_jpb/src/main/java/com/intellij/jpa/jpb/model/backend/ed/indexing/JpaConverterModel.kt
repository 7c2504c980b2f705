/*
 * Builds a model of a JPA attribute converter class. getInstance checks that the class inherits
 * the AttributeConverter library class, resolves the two type arguments the class supplies to that
 * interface, and reads autoApply from its Converter annotation. The model keeps a smart pointer to
 * the class, the resolved entity type and the canonical text of the database type, and answers the
 * CustomTypeModel queries from these.
 */
package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaClass
import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.util.NlsSafe
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.util.ClassUtil
import com.intellij.psi.util.TypeConversionUtil

class JpaConverterModel private constructor(psiClass: PsiClass, val entityType: PsiType, @NlsSafe val dbTypeFqn: String, val autoApply: Boolean) :
  CustomTypeModel {

  /**
   * A smart pointer is stored rather than the PsiClass itself, so getTypeClass and toString go
   * through classPointer.element, which can be null.
   */
  private val classPointer: SmartPsiElementPointer<PsiClass> = KotlinAsJavaSmartPointerFactory.createPointer(psiClass)

  override fun getJavaTypeFqn() = entityTypeFqn
  override fun getTypeClass() = classPointer.element
  val entityTypeFqn: String get() = entityType.canonicalText
  /**
   * This is the short name after the package, so java.time.LocalDate gives LocalDate.
   */
  val entityTypeClassName: String get() = ClassUtil.extractClassName(entityTypeFqn)
  val dbTypeClassName: String get() = ClassUtil.extractClassName(dbTypeFqn)

  override fun toString(): String {
    return classPointer.element?.qualifiedName ?: super.toString()
  }

  companion object {
    @JvmStatic
    fun getInstance(psiClass: PsiClass): JpaConverterModel? = EntityUtil.raPsiCached(psiClass) {
      val project = psiClass.project
      val module = psiClass.module()
      val attributeConverterClass = JpaUtils.getLibraryClassInAllScope(project, JpaClass.AttributeConverter.getFqn(project, module)) ?: return@raPsiCached null
      if (!psiClass.isInheritorDeep(attributeConverterClass, null)) return@raPsiCached null
      val substitutor = PsiElementFactory.getInstance(project)
        .createType(attributeConverterClass)
        .resolveGenerics()
        .substitutor
      // Maps the type parameters of AttributeConverter to the arguments psiClass supplies through
      // its hierarchy. For a class C implementing AttributeConverter<Money, String>, index 0 gives
      // Money and index 1 gives java.lang.String.
      val superClassSubstitutor = TypeConversionUtil.getSuperClassSubstitutor(attributeConverterClass, psiClass, substitutor)
      val entityType = superClassSubstitutor.substitute(attributeConverterClass.typeParameters[0]) ?: return@raPsiCached null
      val dbType = superClassSubstitutor.substitute(attributeConverterClass.typeParameters[1]) ?: return@raPsiCached null
      val converterAnnotation: PsiAnnotation? = psiClass.getAnnotation(JpaClass.Converter.getFqn(project, module))
      // This is false when the Converter annotation is absent or when its autoApply value does not
      // evaluate to true.
      val autoApply = converterAnnotation != null && AnnotationUtil.getBooleanAttributeValue(converterAnnotation, "autoApply") == true
      JpaConverterModel(psiClass, entityType, dbType.canonicalText, autoApply)
    }
  }
}
