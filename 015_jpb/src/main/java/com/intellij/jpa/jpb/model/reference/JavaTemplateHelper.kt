/*
 * Implements the template helper operations for Java sources by editing IntelliJ PSI trees in
 * place. Fields, methods, parameters, statements, comments and imports are built from text with
 * the PSI element and parser factories and then inserted into classes, parameter lists, method
 * bodies and import lists. Several operations are composed from the others:
 * addClassFieldWithConstructorInitialization uses addParameterToMethodSignature,
 * getOrCreateClassField (itself built on createField and addFieldToClass), createExpression and
 * addExpressionToMethodBody. Fully qualified type names go into the generated text as given, since
 * convertType returns its input, and shortenReferences then turns them into short names with
 * imports.
 */
package com.intellij.jpa.jpb.model.reference

import com.intellij.codeInsight.completion.scope.CompletionElement
import com.intellij.codeInsight.completion.scope.JavaCompletionProcessor
import com.intellij.codeInsight.generation.GenerateMembersUtil
import com.intellij.codeInsight.generation.OverrideImplementExploreUtil
import com.intellij.codeInsight.generation.PsiGenerationInfo
import com.intellij.codeInsight.generation.PsiMethodMember
import com.intellij.jpa.jpb.model.core.backend.PsiClassModificationHelper
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Conditions
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiDocCommentBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiJavaFile
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierList
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiParserFacade
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceExpression
import com.intellij.psi.PsiReturnStatement
import com.intellij.psi.PsiTypeParameterList
import com.intellij.psi.PsiVariable
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.psi.filters.ElementExtractorFilter
import com.intellij.psi.scope.ElementClassFilter
import com.intellij.psi.scope.util.PsiScopesUtil
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PropertyUtil
import com.intellij.psi.util.PsiTreeUtil
import kotlin.Pair
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElementOfType

/**
 * Stateless Java implementation of TemplateHelper; every method works only on the PSI elements it
 * is given.
 */
class JavaTemplateHelper : TemplateHelper {
    override fun <T : PsiElement> shortenReferences(element: T): T? {
        // Replaces fully qualified class references inside element with short names, adding
        // imports where needed, and returns the element the style manager hands back.
        return JavaCodeStyleManager.getInstance(element.project).shortenClassReferences(element) as? T
    }

    /**
     * Every member counts as nullable; its annotations and type are not examined.
     */
    override fun isNullable(element: PsiMember): Boolean = true

    override fun getClass(psiFile: PsiFile): PsiClass? {
        val owner = psiFile as? PsiClassOwner

        // Returns the first class declared in the file, or null when the file is not a class owner
        // or declares no class.
        return owner?.classes?.firstOrNull()
    }

    override fun isDontNeedNoArgConstructor(uClass: UClass): Boolean {
        val psi = uClass.javaPsi

        // Only Java records are reported as not needing a no-argument constructor.
        return psi.isRecord
    }

    /**
     * Java takes fully qualified names as written, so the name comes back unchanged and context
     * and preferNotNull are not used.
     */
    override fun convertType(fqn: String, project: Project, context: PsiClass, preferNotNull: Boolean): String {
        return fqn
    }

    override fun convertType(fqn: String, project: Project): String {
        return fqn
    }

    override fun addElementToClass(psiClass: PsiClass, psiElement: PsiElement, offset: Int): PsiElement? {
        if (psiElement is PsiMember) {
            // The generation utility places the member at the position in the class matching
            // offset and returns the inserted copies; the first one's member is returned. Anything
            // that is not a PsiMember is not inserted and yields null.
            return GenerateMembersUtil.insertMembersAtOffset(psiClass, offset, mutableListOf(PsiGenerationInfo(psiElement)))
                .getOrNull(0)
                ?.psiMember
        }

        return null
    }

    override fun addFieldToClass(psiClass: PsiClass, psiField: PsiMember): PsiMember {
        val existedField = psiClass.fields.lastOrNull()

        // The new field goes after the last existing field, so fields stay grouped in declaration
        // order.
        if (existedField != null) {
            return psiClass.addAfter(psiField, existedField) as PsiMember
        } else {
            // With no fields yet, a blank-line whitespace is put right after the opening brace and
            // the field is added after it.
            psiClass.addAfter(PsiParserFacade.getInstance(psiClass.project).createWhiteSpaceFromText("\n\n"), getLBrace(psiClass))
            // The whitespace is looked up again as the brace's next sibling because the tree holds
            // the inserted copy, not the element that was created.
            val space = PsiTreeUtil.getNextSiblingOfType(getLBrace(psiClass), PsiWhiteSpace::class.java)

            return psiClass.addAfter(psiField, space) as PsiMember
        }
    }

    override fun createFieldFromText(fieldText: String, context: PsiElement): PsiMember {
        return PsiElementFactory.getInstance(context.project).createFieldFromText(fieldText, context)
    }

    override fun createField(
        fieldName: String,
        typeFqn: String,
        accessModifier: String,
        context: PsiElement,
        isFinal: Boolean
    ): PsiField {
        val finalString = if (isFinal) "final " else ""
        // For example "repo", "com.example.Repo", "private" and isFinal true produce the text
        // "private final com.example.Repo repo;".
        return PsiElementFactory.getInstance(context.project).createFieldFromText("$accessModifier $finalString$typeFqn $fieldName;", context)
    }

    override fun createMethodFromText(methodText: String, psiClass: PsiClass): PsiElement {
        return JavaPsiFacade.getElementFactory(psiClass.project).createMethodFromText(methodText, psiClass)
    }

    override fun addTypeParameter(owner: PsiMethod, text: String): PsiElement? {
        var typeParameterList = owner.typeParameterList
        val factory = PsiElementFactory.getInstance(owner.project)

        // A method without a type parameter list receives a freshly created empty list right after
        // its modifiers, and the parameter is added into that list. The list is added as a copy,
        // so the parameter is added to the inserted list, not the created one.
        if (typeParameterList == null) {
            val modifierList = owner.modifierList
            typeParameterList = factory.createTypeParameterList()
            typeParameterList = owner.addAfter(typeParameterList, modifierList) as PsiTypeParameterList
        }
        // The text becomes the name of a new type parameter with no bounds, appended at the end of
        // the list.
        return typeParameterList.add(factory.createTypeParameter(text, arrayOf()))
    }

    override fun deleteTypeParameters(owner: PsiMethod) {
        // Deletes each type parameter but leaves the list element itself in place; a method
        // without a list is left unchanged.
        owner.typeParameterList?.typeParameters?.forEach { it.delete() }
    }

    override fun getRBrace(psiClass: PsiClass): PsiElement? {
        return psiClass.rBrace
    }

    override fun getLBrace(psiClass: PsiClass): PsiElement? {
        return psiClass.lBrace
    }

    override fun isMethodPhysical(psiMethod: PsiMethod): Boolean {
        return psiMethod.isPhysical
    }

    override fun trimSpaces(psiMethod: PsiElement) {
        // noop
    }

    override fun getFieldFromReference(psiReference: PsiReference): PsiField? {
        // Returns the field declaration enclosing the reference, not counting the reference
        // element itself, or null when the reference is not inside a field.
        return PsiTreeUtil.getParentOfType(psiReference.element, PsiField::class.java, true)
    }

    override fun addParameterToMethodSignature(psiMethod: PsiMethod, name: String, typeFqn: String, anchor: PsiParameter?): PsiElement? {
        val project = psiMethod.project
        val factory = PsiParserFacade.getInstance(project)
        val elementFactory = PsiElementFactory.getInstance(project)
        val text = typeFqn
        val psiType = elementFactory.createTypeByFQClassName(text)
        // The type is built from the fully qualified name, so the parameter text keeps the full
        // name until references are shortened.
        val beanParameter = elementFactory.createParameter(name, psiType)

        val parameterList = psiMethod.parameterList
        var result: PsiElement
        // With an anchor the parameter goes before it, otherwise it is appended after all existing
        // parameters.
        if (anchor != null) {
            result = parameterList.addBefore(beanParameter, anchor)
        } else {
            result = parameterList.add(beanParameter)
        }

        // Once the list holds two or more parameters, a newline goes before the new one so each
        // added parameter starts its own line; adding b to (A a) gives two parameters and puts b
        // on a new line.
        if (parameterList.parametersCount > 1) {
            parameterList.addBefore(factory.createWhiteSpaceFromText("\n"), result)
        }
        return result
    }

    override fun addClassFieldWithConstructorInitialization(
        constructor: PsiMethod,
        name: String,
        typeFqn: String
    ): PsiElement? {
        // Add parameter to constructor
        val jpaService = addParameterToMethodSignature(constructor, name, typeFqn, null)?.let {
            // The shortened parameter is what the method returns; a null from any later step makes
            // the whole call return null.
            shortenReferences(it)
        } ?: return null

        // Throws when the constructor has no containing class.
        val constructorClass = constructor.containingClass!!

        // Add field to class
        getOrCreateClassField(name, typeFqn, constructorClass, true) ?: return null

        // Init field with parameter
        if (constructor.body != null) {
            val beanAssignExpression = createExpression("this.$name = $name", constructor) ?: return null
            addExpressionToMethodBody(beanAssignExpression, constructor)
        }
        return jpaService
    }

    override fun getOrCreateClassField(
        name: String,
        beanFqn: String,
        targetClass: PsiClass,
        isFinal: Boolean
    ): PsiMember? {
        // Existing fields are read through the UAST view of the class; a field matches only when
        // its type text equals beanFqn and its name equals name.
        val uc = targetClass.toUElementOfType<UClass>()
        val existingField = uc?.fields?.firstOrNull {
            it.typeReference?.type?.equalsToText(beanFqn) == true && (it.javaPsi as? PsiField)?.name == name
        }?.javaPsi
        if (existingField != null) {
            return existingField as? PsiMember
        }
        // New fields are always private; the fully qualified type is shortened after insertion.
        val beanField = createField(name, beanFqn, "private", targetClass, isFinal)
        val changedField = addFieldToClass(targetClass, beanField) ?: return null
        return shortenReferences(changedField)
    }

    override fun changeMethodReturnType(psiMethod: PsiMethod, typeFqn: String) {
        val factory = PsiElementFactory.getInstance(psiMethod.project)
        // The type text is resolved in the method's context; a method without a return type
        // element keeps its signature, though the whole method is still shortened.
        val psiType = factory.createTypeFromText(typeFqn, psiMethod)
        psiMethod.returnTypeElement?.replace(factory.createTypeElement(psiType))

        shortenReferences(psiMethod)
    }

    override fun isInheritor(inheritor: PsiClass, baseFqn: String): Boolean {
        return InheritanceUtil.isInheritor(inheritor, baseFqn)
    }

    override fun addCommentToEndOfClass(psiClass: PsiClass, commentText: String, whiteSpaceText: String) {
        val comment = JavaPsiFacade.getElementFactory(psiClass.project).createCommentFromText(commentText, psiClass)
        // Nothing is added when the class has no closing brace, though the comment element is
        // already created.
        val rBrace = getRBrace(psiClass) ?: return

        val whitespace = PsiParserFacade.getInstance(psiClass.project).createWhiteSpaceFromText(whiteSpaceText)
        // The child just before the last one, normally the whitespace before the closing brace, is
        // replaced with whiteSpaceText; otherwise that whitespace is inserted before the brace.
        val last = psiClass.children.getOrNull(psiClass.children.size - 2)
        if (last != null && last is PsiWhiteSpace) {
            last.replace(whitespace)
        } else {
            psiClass.addBefore(whitespace, rBrace)
        }
        // The comment goes after that whitespace, directly in front of the closing brace.
        psiClass.addBefore(comment, rBrace)
    }

    override fun addCommentToTop(psiElement: PsiElement, commentText: String, whiteSpaceText: String) {
        val comment = JavaPsiFacade.getElementFactory(psiElement.project).createCommentFromText(commentText, psiElement)
        // The comment goes before the first modifier list found below psiElement in depth-first
        // order, so it sits above annotations and modifiers; without one it goes before the first
        // child.
        val phModifierList = PsiTreeUtil.findChildOfType(psiElement, PsiModifierList::class.java)
        val anchor = phModifierList ?: psiElement.firstChild
        psiElement.addBefore(comment, anchor)
    }

    override fun getDocComment(psiClass: PsiClass): PsiDocCommentBase? {
        return psiClass.docComment
    }

    override fun getClassHeaderComment(psiClass: PsiClass): String? {
        val docComment = psiClass.docComment
        if (docComment != null) {
            return docComment.text
        }

        // Without a doc comment, the plain comments that are direct children of the class before
        // its modifier list are joined by newlines: "// a" and "// b" give "// a\n// b", and none
        // gives an empty string.
        return psiClass.children
            .takeWhile { it !is PsiModifierList }
            .filterIsInstance<PsiComment>()
            .joinToString(separator = "\n") { it.text }
    }

    override fun bindToElement(reference: PsiReference, psiElement: PsiElement): PsiElement? {
        // Rebinds the reference to psiElement and returns the field enclosing the rebound element,
        // or null when it is not inside a field.
        return PsiTreeUtil.getParentOfType(reference.bindToElement(psiElement), PsiField::class.java, true)
    }

    override fun createEmptyConstructor(psiClass: PsiClass): PsiMethod? {
        val factory = PsiElementFactory.getInstance(psiClass.project)
        val element = factory.createConstructor()

        // The new constructor is placed after the last field; a result that is not a method yields
        // null.
        return psiClass.addAfter(element, psiClass.fields.lastOrNull()).let { if (it is PsiMethod) it else null }
    }

    override fun createExpression(text: String, context: PsiElement): PsiElement {
        val factory = PsiElementFactory.getInstance(context.project)

        // A semicolon is appended and the text is parsed as a statement, so "this.a = a" comes
        // back as an expression statement.
        return factory.createStatementFromText("$text;", context)
    }

    override fun addExpressionToMethodBody(expression: PsiElement, method: PsiMethod): PsiElement? {
        val factory = PsiParserFacade.getInstance(expression.project)
        val body = method.body ?: return null
        // Inserts before the body statement holding the first return statement found anywhere in
        // the body, nested ones included, else before the body's closing brace. Returns null when
        // there is no body.
        val beforeElement = PsiTreeUtil.findChildOfType(body, PsiReturnStatement::class.java)
            ?.let { PsiTreeUtil.findPrevParent(body, it) } ?: body.rBrace ?: return null

        val res = body.addBefore(expression, beforeElement)
        // A newline follows the inserted statement so the next statement starts on its own line.
        body.addAfter(factory.createWhiteSpaceFromText("\n"), res)
        return res
    }

    override fun addGetterToInterface(dtoInterface: PsiClass, name: String, typeFqn: String, anchor: PsiElement?): PsiMethod {
        val factory = PsiElementFactory.getInstance(dtoInterface.project)
        // Builds a bodyless getter declaration; with no type given, suggestGetterName uses the get
        // prefix, so name "total" and type "java.math.BigDecimal" give "java.math.BigDecimal
        // getTotal();".
        val getter = factory.createMethodFromText("$typeFqn ${PropertyUtil.suggestGetterName(name, null, null)}();", dtoInterface)

        return if (anchor != null) {
            dtoInterface.addBefore(getter, anchor) as PsiMethod
        } else {
            dtoInterface.add(getter) as PsiMethod
        }
    }

    override fun findAllAvailableVariables(position: PsiElement): Set<PsiVariable> {
        // Access is checked, and instance members are not offered where position is in a static
        // context.
        val options = JavaCompletionProcessor.Options.DEFAULT_OPTIONS
            .withCheckAccess(true)
            .withFilterStaticAfterInstance(true)
            .withShowInstanceInStaticContext(false)
        val javaCompletionProcessor =
            JavaCompletionProcessor(position, ElementExtractorFilter(ElementClassFilter.VARIABLE), options, Conditions.alwaysTrue())
        // Walks the scopes from position up to the file, collecting every variable visible there,
        // such as locals, parameters and fields.
        PsiScopesUtil.treeWalkUp(javaCompletionProcessor, position, null)

        // Results that are not variables are dropped, and the set removes duplicates.
        return javaCompletionProcessor.results
            .mapNotNull { (it as? CompletionElement)?.element as? PsiVariable }
            .toSet()
    }

    override fun addCommentToMethodBody(psiMethod: PsiMethod, commentText: String) {
        val body = psiMethod.body ?: return
        val rBrace = body.rBrace ?: return
        val elementFactory = JavaPsiFacade.getElementFactory(psiMethod.project)
        val factory = PsiParserFacade.getInstance(psiMethod.project)

        val comment = elementFactory.createCommentFromText(commentText, psiMethod)
        // Whitespace right before the closing brace is replaced with a newline and eight spaces of
        // indentation before the comment is added.
        if (rBrace.prevSibling is PsiWhiteSpace) {
            rBrace.prevSibling.delete()
            body.addBefore(factory.createWhiteSpaceFromText("\n        "), rBrace)
        }
        body.addBefore(comment, rBrace)
    }

    override fun addInterfaceToClass(psiClass: PsiClass, interfaceFqn: String) {
        val jpaModifierHelper = PsiClassModificationHelper.getInstance(psiClass.project)
        // The element returned by the modification helper is shortened; a null result leaves
        // nothing to shorten.
        val psiElement = jpaModifierHelper.addInterface(psiClass, interfaceFqn) ?: return
        shortenReferences(psiElement)
    }

    override fun removeInterfaceFromClass(psiClass: PsiClass, interfaceFqn: String) {
        val jpaModifierHelper = PsiClassModificationHelper.getInstance(psiClass.project)
        jpaModifierHelper.removeInterface(psiClass, interfaceFqn)
    }

    override fun addSuperclass(ownerClass: PsiClass, superclassFqn: String) {
        // Generic arguments are stripped only for the class lookup, so "com.a.Base<com.b.X>" is
        // looked up as "com.a.Base" while the full text goes to the helper.
        val addedSuperclassFqn = superclassFqn.substringBefore("<")
        val project = ownerClass.project
        val jpaModifierHelper = PsiClassModificationHelper.getInstance(project)

        val extendedClass = JavaPsiFacade.getInstance(project)
            .findClass(
                addedSuperclassFqn,
                GlobalSearchScope.allScope(project)
            )

        // A type found as an interface is added as an interface; any other type, including one not
        // found in the project scope, is added as the superclass.
        val psiElement = if (extendedClass?.isInterface == true) {
            jpaModifierHelper.addInterface(ownerClass, superclassFqn) ?: return
        } else {
            jpaModifierHelper.addSuperclass(ownerClass, superclassFqn) ?: return
        }

        shortenReferences(psiElement)
    }

    override fun getParentPsiClass(psiElement: PsiElement): PsiClass? {
        // Returns the nearest enclosing class, not counting psiElement itself.
        return PsiTreeUtil.getParentOfType(psiElement, PsiClass::class.java)
    }

    override fun removeSuperclass(ownerClass: PsiClass, superclassFqn: String) {
        val removedSuperclassFqn = superclassFqn.substringBefore("<")
        val project = ownerClass.project
        val jpaModifierHelper = PsiClassModificationHelper.getInstance(project)
        val extendedClass = JavaPsiFacade.getInstance(project)
            .findClass(
                removedSuperclassFqn,
                GlobalSearchScope.allScope(project)
            )

        // Uses the same interface check as addSuperclass, so the removal matches how the type was
        // added.
        if (extendedClass?.isInterface == true) {
            jpaModifierHelper.removeInterface(ownerClass, superclassFqn)
        } else {
            jpaModifierHelper.removeSuperclass(ownerClass, superclassFqn)
        }
    }

    override fun createMethod(
        psiClass: PsiClass,
        modifier: String,
        isStatic: Boolean,
        methodName: String,
        returnTypeFqn: String,
        methodBody: String,
        vararg params: Pair<String, String>
    ): PsiElement {
        // Each pair is (name, type): public, static, "of", "Foo" and ("id", "long") give "public
        // static Foo of(long id){", then the body text and a closing brace.
        val resultModifier = if (isStatic) "$modifier static" else modifier
        val methodText = """
            |$resultModifier $returnTypeFqn $methodName(${params.joinToString(separator = ", ") { "${it.second} ${it.first}" }}){
            |   $methodBody
            |}
        """.trimMargin()

        // The method is only created with psiClass as context and is not added to the class.
        return createMethodFromText(methodText, psiClass)
    }

    override fun deleteMethod(psiMethod: PsiMethod) {
        psiMethod.delete()
    }

    override fun getOrCreateRBrace(psiClass: PsiClass): PsiElement? {
        // Returns the existing closing brace only; no brace is created when it is missing.
        return getRBrace(psiClass)
    }

    override fun importStaticStatement(psiClass: PsiClass, importPsi: PsiClass, memberName: String) {
        // Throws when the class is not in a Java file; a file without an import list is left
        // unchanged.
        val importList = (psiClass.containingFile as PsiJavaFile).importList ?: return
        val importStatements = importList.importStaticStatements

        // An existing static import of the class counts as present when it imports all its members
        // or memberName. The added import is a wildcard "*".
        val statementFound = importStatements.any {
            it.resolveTargetClass()?.qualifiedName == importPsi.qualifiedName && (it.isOnDemand || it.referenceName == memberName)
        }

        if (!statementFound) {
            val factory: PsiElementFactory = JavaPsiFacade.getElementFactory(importList.project)
            // The added import is always the wildcard form for importPsi, whatever memberName is.
            importList.add(factory.createImportStaticStatement(importPsi, "*"))
        }
    }

    private fun getMethodMembers(psiClass: PsiClass): List<PsiMethodMember> {
        // The true argument asks for the methods to implement; the returned collection must be
        // mutable, since matches are removed through its iterator.
        val candidates = OverrideImplementExploreUtil.getMethodsToOverrideImplement(psiClass, true)

        val each = candidates.iterator()
        while (each.hasNext()) {
            val candidate = each.next()
            val element: PsiElement = candidate.element
            // Interface methods with a default body are removed, leaving only those with no
            // implementation.
            if (element is PsiMethod && element.hasModifierProperty("default")) {
                each.remove()
            }
        }

        return candidates.map { PsiMethodMember(it) }
    }

    override fun getUsedMethodsAndFields(psiMethod: PsiMethod): List<PsiElement> {
        val methodBody = psiMethod.body ?: return emptyList()

        // All reference expressions in the body are resolved, lambdas and nested classes included,
        // so method calls are found through their method expressions; unresolved ones are dropped.
        return PsiTreeUtil.findChildrenOfType(methodBody, PsiReferenceExpression::class.java)
            .toList()
            .mapNotNull { it.reference?.resolve() }
            .filter { it is PsiField || it is PsiMethod }
    }

    override fun getClassCreationTemplate(): String {
        // Returns the name of the Java file template used to create new classes.
        return "com.intellij.jpb.NewClass.java"
    }
}
