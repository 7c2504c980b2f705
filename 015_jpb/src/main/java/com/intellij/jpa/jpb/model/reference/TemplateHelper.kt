package com.intellij.jpa.jpb.model.reference

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocCommentBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiVariable
import org.jetbrains.uast.UClass

/**
 * Edits classes of one source language (Java or Kotlin) through the same calls: fields, methods,
 * comments, supertypes. Types are given as fully qualified Java names and converted where needed.
 */
interface TemplateHelper : HLanguageService {
    fun <T : PsiElement> shortenReferences(element: T): T?
    fun isNullable(element: PsiMember): Boolean
    fun getClass(psiFile: PsiFile): PsiClass?
    fun isDontNeedNoArgConstructor(uClass: UClass): Boolean
    fun convertType(fqn: String, project: Project, context: PsiClass, preferNotNull: Boolean): String
    fun convertType(fqn: String, project: Project): String
    fun addElementToClass(psiClass: PsiClass, psiElement: PsiElement, offset: Int): PsiElement?
    fun addFieldToClass(psiClass: PsiClass, psiField: PsiMember): PsiMember?
    fun createFieldFromText(fieldText: String, context: PsiElement): PsiMember
    fun createField(fieldName: String, typeFqn: String, accessModifier: String, context: PsiElement, isFinal: Boolean): PsiField?
    fun createMethodFromText(methodText: String, psiClass: PsiClass): PsiElement
    fun addTypeParameter(owner: PsiMethod, text: String): PsiElement?
    fun deleteTypeParameters(owner: PsiMethod)
    fun getRBrace(psiClass: PsiClass): PsiElement?
    fun getLBrace(psiClass: PsiClass): PsiElement?
    fun isMethodPhysical(psiMethod: PsiMethod): Boolean
    fun trimSpaces(psiMethod: PsiElement)
    fun getFieldFromReference(psiReference: PsiReference): PsiField?
    fun addParameterToMethodSignature(psiMethod: PsiMethod, name: String, typeFqn: String, anchor: PsiParameter?): PsiElement?
    fun addClassFieldWithConstructorInitialization(constructor: PsiMethod, name: String, typeFqn: String): PsiElement?
    fun getOrCreateClassField(name: String, beanFqn: String, targetClass: PsiClass, isFinal: Boolean): PsiMember?
    fun changeMethodReturnType(psiMethod: PsiMethod, typeFqn: String)
    fun isInheritor(inheritor: PsiClass, baseFqn: String): Boolean
    /**
     * whiteSpaceText defaults to one newline here, while addCommentToTop has no default and must
     * be given it.
     */
    fun addCommentToEndOfClass(psiClass: PsiClass, commentText: String, whiteSpaceText: String = "\n")
    fun addCommentToTop(psiElement: PsiElement, commentText: String, whiteSpaceText: String)
    fun getDocComment(psiClass: PsiClass): PsiDocCommentBase?
    fun getClassHeaderComment(psiClass: PsiClass): String?
    fun bindToElement(reference: PsiReference, psiElement: PsiElement): PsiElement?
    fun createEmptyConstructor(psiClass: PsiClass): PsiMethod?
    fun createExpression(text: String, context: PsiElement): PsiElement?
    fun addExpressionToMethodBody(expression: PsiElement, method: PsiMethod): PsiElement?
    fun addGetterToInterface(dtoInterface: PsiClass, name: String, typeFqn: String, anchor: PsiElement?): PsiElement
    fun findAllAvailableVariables(position: PsiElement): Set<PsiVariable>
    fun addCommentToMethodBody(psiMethod: PsiMethod, commentText: String)
    fun addInterfaceToClass(psiClass: PsiClass, interfaceFqn: String)
    fun removeInterfaceFromClass(psiClass: PsiClass, interfaceFqn: String)
    fun addSuperclass(ownerClass: PsiClass, superclassFqn: String)
    fun getParentPsiClass(psiElement: PsiElement): PsiClass?
    fun removeSuperclass(ownerClass: PsiClass, superclassFqn: String)
    fun createMethod(
        psiClass: PsiClass,
        modifier: String,
        isStatic: Boolean,
        methodName: String,
        returnTypeFqn: String,
        methodBody: String,
        vararg params: Pair<String, String>
    ): PsiElement
    fun deleteMethod(psiMethod: PsiMethod)
    fun getOrCreateRBrace(psiClass: PsiClass): PsiElement?
    fun importStaticStatement(psiClass: PsiClass, importPsi: PsiClass, memberName: String)
    fun getUsedMethodsAndFields(psiMethod: PsiMethod): List<PsiElement>

    /** The name of the file template that creates a new class in this language. */
    fun getClassCreationTemplate(): String

    /** Writes the enum type as an enum class of its own into the directory, in the given language. */
    fun createEnumClass(directory: PsiDirectory, enumType: EnumType, language: SourceLanguage): PsiFile? {
        // No fqn means nothing to write, so null. "com.x.Status" gives Status, and a dotless fqn
        // is the whole name.
        val simpleName = enumType.fqn?.substringAfterLast('.') ?: return null
        // Empty for a dotless fqn, which then gets no package line.
        val packageName = enumType.fqn?.substringBeforeLast('.', "").orEmpty()
        // One constant per line; an enum with no values gives an empty body, which both languages
        // accept.
        val constants = enumType.values.joinToString(",\n    ") { it.name }
        // Kotlin's package line has no semicolon, and Java's needs one.
        val header = if (packageName.isEmpty()) "" else if (language == SourceLanguage.KOTLIN) "package $packageName\n\n" else "package $packageName;\n\n"
        val text = if (language == SourceLanguage.KOTLIN) "${header}enum class $simpleName {\n    $constants\n}\n"
        else "${header}public enum $simpleName {\n    $constants\n}\n"
        // The file is named after the enum, as Java requires for a public type: Status gives
        // Status plus the language's extension.
        val file = PsiFileFactory.getInstance(directory.project).createFileFromText("$simpleName.${language.extension}", language.language, text)
        // The file built in memory is copied into the directory; the returned copy is the one in
        // the project, and null if add yields no file.
        return directory.add(file) as? PsiFile
    }

    /**
     * The companion is the Provider, so callers reach the helper through the interface name
     * itself.
     */
    companion object : HLanguageService.Provider<TemplateHelper>(TemplateHelper::class.java)
}
