/*
 * Adds Java annotations to a declaration and edits their attribute values through the PSI.
 * doAppend parses each missing AnnotationInfo into an annotation, inserts it next to the existing
 * annotations or through addAnnotation, and copies its attributes. For fields it can also add a
 * missing getter or setter. All of this happens in one write action, which ends by shortening
 * class references. The attribute editors build values from text with the element factory and
 * store them with setDeclaredAttributeValue. When a second class value is added to a single class
 * literal, the literal becomes an array.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.generation.GenerateMembersUtil
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassObjectAccessExpression
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiField
import com.intellij.psi.PsiJvmModifiersOwner
import com.intellij.psi.PsiMethod
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.psi.impl.source.tree.java.PsiClassObjectAccessExpressionImpl
import com.intellij.psi.util.PropertyUtil
import org.jetbrains.uast.UDeclaration

class JavaAnnotationAppender(val project: Project) : AnnotationAppender() {

  override fun append(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>): List<PsiAnnotation> {
    return append(uDeclaration, infos, false)
  }

  override fun append(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>, addToStart: Boolean, targetType: TargetType?): List<PsiAnnotation> {
    // targetType is ignored; this overload behaves like the three-argument one.
    return append(uDeclaration, infos, addToStart)
  }

  override fun append(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>, addToStart: Boolean): List<PsiAnnotation> {
    return doAppend(uDeclaration, infos, addToStart, true)
  }

  override fun appendWithoutMethods(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>, addToStart: Boolean): List<PsiAnnotation> {
    return doAppend(uDeclaration, infos, addToStart, false)
  }

  private fun doAppend(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>, addToStart: Boolean, appendMethods: Boolean): List<PsiAnnotation> {
    val psiFactory = JavaPsiFacade.getElementFactory(project)
    // A declaration without a modifier list gets no changes, and the result is an empty list.
    val uField = uDeclaration.sourcePsi as PsiJvmModifiersOwner
    val modifierList = uField.modifierList ?: return emptyList()

    val allExistingAnnotations = modifierList.annotations
    // Names are captured before any insertion. Existing annotations whose qualified name is null
    // add no entry.
    val existAnnotationNames = allExistingAnnotations.mapNotNull { it.qualifiedName }
    val addedAnnotations = mutableListOf<PsiAnnotation>()

    runWriteAction {
      // The anchor is fixed before the loop, and infos is walked in reverse. With addAfter, infos
      // [A, B] after anchor X give X B, then X A B, so the original order is kept.
      val anchor = modifierList.children.filterIsInstance<PsiAnnotation>().lastOrNull()
      infos.reversedArray().forEach { info ->
        if (info.getAnnotationFqn() !in existAnnotationNames) {
          // The annotation is parsed in the context of the declaration, so its attribute values
          // can be copied onto the inserted one.
          val dummyAnnotation = psiFactory.createAnnotationFromText(info.toString(), uField)
          val annotation =
            if (anchor != null) {
              if (addToStart) modifierList.addBefore(dummyAnnotation, anchor) as PsiAnnotation
              else modifierList.addAfter(dummyAnnotation, anchor) as PsiAnnotation
            }
            else {
              // With no annotation to anchor on, only the FQN is added. The copy loop below fills
              // in the attributes.
              modifierList.addAnnotation(info.getAnnotationFqn())
            }
          addedAnnotations.add(annotation)

          dummyAnnotation.parameterList.attributes.forEach {
            annotation.setDeclaredAttributeValue(it.name, it.value)
          }
        }
      }
      if (uField is PsiField) {
        // Assumes the field is declared directly in a class.
        val psiClass = uField.parent as PsiClass
        // Each method is added right after the last field. The setter is added second, so it lands
        // before the getter.
        val anchorElement = psiClass.fields.last()
        if (appendMethods) {
          generateMethods(psiClass, uField).forEach {
            psiClass.addAfter(it, anchorElement)
          }
        }
      }

      // Fully qualified names written above become simple names with imports.
      JavaCodeStyleManager.getInstance(project).shortenClassReferences(uField)
    }
    return addedAnnotations
  }

  private fun generateMethods(psiClass: PsiClass, field: PsiField): List<PsiMethod> {
    val javaFieldType = field
    val result = ArrayList<PsiMethod>(2)
    // Only missing accessors are generated, so the list holds zero to two methods.
    if (PropertyUtil.findGetterForField(javaFieldType) == null)
      result.add(GenerateMembersUtil.generateGetterPrototype(javaFieldType))
    if (PropertyUtil.findSetterForField(javaFieldType) == null)
      result.add(GenerateMembersUtil.generateSetterPrototype(javaFieldType, psiClass))
    return result
  }

  override fun addAnnotationParameterValue(annotation: PsiElement, attrName: String, attrValue: String) {
    if (annotation !is PsiAnnotation) return
    val codeStyleManager = JavaCodeStyleManager.getInstance(project)
    codeStyleManager.shortenClassReferences(annotation)
    val annotationParameter = createParameterFromText(attrValue, annotation)
    // Only explicitly written values count. Defaults are treated as absent, and the new value is
    // then set directly.
    val existingParameterAttribute = annotation.findDeclaredAttributeValue(attrName)
    val createdParameter = when (existingParameterAttribute) {
      null -> annotation.setDeclaredAttributeValue(attrName, annotationParameter)
      is PsiArrayInitializerMemberValue -> {
        val initializers = existingParameterAttribute.initializers
        val children = existingParameterAttribute.children
        // When the array has no initializers, the value goes after the first child, if there is
        // more than one child.
        val anchor = if (children.size > 1) children[0] else null
        existingParameterAttribute.addAfter(annotationParameter, if (initializers.isNotEmpty()) initializers[initializers.size - 1] else anchor)
      }
      is PsiClassObjectAccessExpression -> {
        // A single literal such as Foo.class, where Foo resolves to com.x.Foo, becomes
        // com.x.Foo.class. Adding Bar.class then parses "{com.x.Foo.class,Bar.class}" and replaces
        // the attribute.
        val subtypeType = (existingParameterAttribute as PsiClassObjectAccessExpressionImpl).operand.type
        val expressionText = existingParameterAttribute.getText()
        val someTypeText = subtypeType.presentableText
        val someTypeFqnText = subtypeType.canonicalText
        val existingExpressionStringText = expressionText.replace(someTypeText, someTypeFqnText)
        val annotationParameters = createParameterFromText("{$existingExpressionStringText,$attrValue}", annotation)
        annotation.setDeclaredAttributeValue(attrName, annotationParameters)
      }
      else -> null
    }
    if (createdParameter != null) {
      codeStyleManager.shortenClassReferences(createdParameter)
    }
  }

  /**
   * Text starting with @ is parsed as a nested annotation; anything else is parsed as an
   * expression.
   */
  private fun createParameterFromText(text: String, context: PsiElement): PsiAnnotationMemberValue {
    val psiElementFactory = PsiElementFactory.getInstance(project)
    return (if (text.startsWith("@"))
      psiElementFactory.createAnnotationFromText(text, context)
    else
      psiElementFactory.createExpressionFromText(text, context)) as PsiAnnotationMemberValue
  }

  override fun addClassExpressionAnnotationParameter(annotation: PsiAnnotation, attrName: String, attrValue: String) {
    // For example, "com.x.Bar" is passed on as "com.x.Bar.class".
    addAnnotationParameterValue(annotation, attrName, "$attrValue.class")
  }

  override fun removeAnnotationParameterValue(annotation: PsiAnnotation, parameterClass: PsiClass) {
    // Only the "value" attribute is examined.
    val valueMemberValue = annotation.findAttributeValue("value")
    when {
      valueMemberValue == null -> return
      valueMemberValue is PsiArrayInitializerMemberValue -> {
        val initializers = valueMemberValue.initializers
        // Removes the first initializer whose class literal type matches the class FQN. Every
        // initializer is assumed to be a class literal.
        initializers.firstOrNull { (it as PsiClassObjectAccessExpression).operand.type.canonicalText == parameterClass.qualifiedName }?.delete()
        // Once the array is empty, the whole annotation is removed.
        if (valueMemberValue.initializers.isEmpty()) {
          annotation.delete()
        }
      }
      valueMemberValue is PsiClassObjectAccessExpression -> {
        if (valueMemberValue.operand.type.canonicalText == parameterClass.qualifiedName) {
          annotation.delete()
        }
      }
    }
  }

  override fun setAnnotationAttributeValue(annotation: PsiAnnotation, attrName: String, attrValue: String?, isEnum: Boolean) {
    // Nothing is written into an invalid file.
    if (!annotation.containingFile.isValid) return

    // Enum attributes are compared by their FQN value, and other attributes by their string value.
    val currAttrValue = if (isEnum) StudioAnnotationUtil.getDeclaredEnumFqnValue(annotation, attrName) else AnnotationUtil.getStringAttributeValue(annotation, attrName)
    // If the value is unchanged, the PSI is not written.
    if (currAttrValue == attrValue) return

    // A null value removes the attribute.
    val expression = if (attrValue == null) null else PsiElementFactory.getInstance(project).createExpressionFromText(attrValue, null)
    annotation.setDeclaredAttributeValue(attrName, expression)
  }

  override fun setAnnotationStringValue(annotation: PsiAnnotation, attrName: String, attrValue: String?, needWrap: Boolean) {
    val currAttrValue = AnnotationUtil.getStringAttributeValue(annotation, attrName)
    if (currAttrValue == attrValue) return
    // The value is escaped first. AnnotationHelper.wrap is applied only when needWrap is true.
    val strValue = attrValue?.let {
      if (needWrap) AnnotationHelper.wrap(StringUtil.escapeStringCharacters(attrValue)) else StringUtil.escapeStringCharacters(attrValue)
    }
    val expression =
      if (attrValue.isNullOrBlank() || strValue == null) {
        null
      }
      else {
        PsiElementFactory.getInstance(project).createExpressionFromText(strValue, null)
      }
    annotation.setDeclaredAttributeValue(attrName, expression)
    // remove the empty parentheses if no parameters are left
    if (annotation.parameterList.attributes.isEmpty()) {
      // For example, @Column() becomes @Column.
      annotation.parameterList.children.forEach { it.delete() }
    }
  }
}
