/*
 * Implements the TemplateHelper contract for Kotlin source by turning light (Java-view) PSI
 * arguments into their Kotlin origins, editing the Kotlin PSI with KtPsiFactory, and handing back
 * light or UAST-derived Java PSI where the contract expects Java types. Most editing methods
 * follow one path: unwrap the class or method, build a fragment from text, insert it at a computed
 * anchor, then run shortenReferences so fully qualified names become imports. Type-nullability
 * checks and block-body conversion run the Kotlin analysis API with explicit permission for write
 * actions and the EDT. Text-building methods such as createMethod and createField return detached
 * elements that callers insert with the add methods.
 */
package com.intellij.jpa.jpb.modelkt.util

import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.model.util.getContainingStaticClass
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiDocCommentBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiVariable
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PropertyUtil
import com.intellij.psi.util.PsiTreeUtil
import kotlin.Pair
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.analysis.api.permissions.KaAllowAnalysisFromWriteAction
import org.jetbrains.kotlin.analysis.api.permissions.KaAllowAnalysisOnEdt
import org.jetbrains.kotlin.analysis.api.permissions.allowAnalysisFromWriteAction
import org.jetbrains.kotlin.analysis.api.permissions.allowAnalysisOnEdt
import org.jetbrains.kotlin.analysis.api.symbols.KaCallableSymbol
import org.jetbrains.kotlin.analysis.api.types.KaTypeNullability
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.asJava.elements.KtLightDeclaration
import org.jetbrains.kotlin.asJava.elements.KtLightElement
import org.jetbrains.kotlin.asJava.elements.KtLightElementBase
import org.jetbrains.kotlin.asJava.elements.KtLightMethod
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.idea.base.plugin.KotlinPluginModeProvider
import org.jetbrains.kotlin.idea.base.psi.addTypeParameter
import org.jetbrains.kotlin.idea.base.psi.imports.addImport
import org.jetbrains.kotlin.idea.codeinsight.utils.ConvertToBlockBodyContext
import org.jetbrains.kotlin.idea.codeinsight.utils.ConvertToBlockBodyUtils
import org.jetbrains.kotlin.idea.references.KtSimpleNameReference
import org.jetbrains.kotlin.idea.util.getLineCount
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtCallableDeclaration
import org.jetbrains.kotlin.psi.KtClass
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtDeclarationModifierList
import org.jetbrains.kotlin.psi.KtDeclarationWithBody
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.psi.KtObjectDeclaration
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtReferenceExpression
import org.jetbrains.kotlin.psi.KtReturnExpression
import org.jetbrains.kotlin.psi.analysisContext
import org.jetbrains.kotlin.psi.createPrimaryConstructorIfAbsent
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.kotlin.psi.psiUtil.allChildren
import org.jetbrains.kotlin.psi.psiUtil.endOffset
import org.jetbrains.kotlin.psi.psiUtil.getPrevSiblingIgnoringWhitespace
import org.jetbrains.kotlin.psi.psiUtil.startOffset
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UField
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.toUElement

class KtTemplateHelper : TemplateHelper {
    /**
     * Accepts either a Kotlin element or a light element and works on its Kotlin origin. After
     * shortening, it returns the Java view of the UAST element built from the result. If there is
     * no Kotlin element, or that conversion yields nothing, the original argument comes back
     * unchanged. The cast to T is unchecked, so the returned Java PSI may be a different class
     * than the argument.
     */
    override fun <T : PsiElement> shortenReferences(element: T): T? {
        val ktElement = (element as? KtElement
            ?: (element as? KtLightElement<*, *>)?.kotlinOrigin)

        var result: PsiElement? = null
        ktElement?.let {
            val shortenedPsi = ShortenReferencesFacility.getInstance().shorten(it)
            val resultElement = (shortenedPsi as? KtElement) ?: it
            result = resultElement.toUElement()?.javaPsi
        }
        return (result ?: element) as T
    }

    @OptIn(KaAllowAnalysisOnEdt::class, KaAllowAnalysisFromWriteAction::class)
    override fun isNullable(element: PsiMember): Boolean {
        // Only light elements backed by a Kotlin declaration are analysed; any other member is
        // reported as not nullable. The symbol cast below requires a callable origin such as a
        // property or function.
        val ktElement = (element as? KtLightElement<*, *>)?.kotlinOrigin as? KtDeclaration ?: return false
        return allowAnalysisFromWriteAction {
            allowAnalysisOnEdt {
                analyze(ktElement) {
                    (ktElement.symbol as KaCallableSymbol).returnType.nullability == KaTypeNullability.NULLABLE
                }
            }
        }
    }

    override fun getClass(psiFile: PsiFile): PsiClass? {
        // Requires a KtFile, because the cast throws for any other file type, and returns the
        // first light class it declares, or null when it declares none.
        return (psiFile as KtFile).classes.firstOrNull()
    }

    override fun isDontNeedNoArgConstructor(uClass: org.jetbrains.uast.UClass): Boolean {
        // In K2 mode this is always true; otherwise only data classes skip the no-arg constructor.
        return KotlinPluginModeProvider.isK2Mode() || (uClass.sourcePsi as? KtClass)?.isData() ?: false
    }

    /**
     * Both overloads give the same result from javaToKotlinType; context and preferNotNull are not
     * used here.
     */
    override fun convertType(fqn: String, project: Project, context: PsiClass, preferNotNull: Boolean): String {
        return javaToKotlinType(fqn, project)
    }

    override fun convertType(fqn: String, project: Project): String {
        return javaToKotlinType(fqn, project)
    }

    /**
     * Returns null when the class is not Kotlin-backed. The element goes after the last
     * declaration that starts before offset. Example: declarations spanning 10-20 and 30-40 with
     * offset 25 give rightOffset 20, so the anchor is the nearest non-whitespace sibling before
     * the element found at 20 and the new element goes after it. A result of 0 means the anchor is
     * the right brace and the element is added before it.
     */
    override fun addElementToClass(psiClass: PsiClass, psiElement: PsiElement, offset: Int): PsiElement? {
        (psiClass as? KtLightClass)?.kotlinOrigin?.let { it as? KtClassOrObject }?.let { ktClassOrObject ->
            val body = ktClassOrObject.getOrCreateBody()

            val rightOffset = getRightOffset(ktClassOrObject, offset)

            val anchor = if (rightOffset == 0) {
                body.rBrace
            } else {
                ktClassOrObject.containingFile.findElementAt(rightOffset)?.getPrevSiblingIgnoringWhitespace(true)
                    ?: body.lBrace
            }

            // If adding an object declaration while a companion object already exists,
            // move its members into the existing companion instead of adding a second declaration
            if (psiElement is KtObjectDeclaration && body.allCompanionObjects.isNotEmpty()) {
                // Any object declaration triggers this merge, companion or not. The return value
                // is the existing companion rather than a newly added element.
                val existingCompanion = body.allCompanionObjects.first()
                val existingBody = existingCompanion.body!!
                val newBody = psiElement.body
                newBody?.children?.forEach {
                    existingBody.addBefore(it, existingBody.rBrace)
                }
                return existingCompanion
            }

            return if (anchor.isRBrace) body.addBefore(psiElement, anchor) else body.addAfter(psiElement, anchor)
        }

        return null
    }

    /**
     * Precondition: psiClass must be a KtLightClass and psiField a light declaration whose origin
     * is a KtProperty; otherwise the hard casts throw. The property goes after the last existing
     * property, or right after the opening brace when the class has none.
     */
    override fun addFieldToClass(psiClass: PsiClass, psiField: PsiMember): PsiMember? {
        val ktLightClass = psiClass as KtLightClass
        val ktClass = ktLightClass.kotlinOrigin

        val lastField = ktClass?.declarations?.findLast { it is KtProperty }
        val ktProperty = (psiField as KtLightDeclaration<*, *>).kotlinOrigin as KtProperty

        val propertyAdded: KtProperty = if (lastField == null) {
            ktClass?.addDeclarationAfter(ktProperty, getLBrace(psiClass)) ?: return null
        } else {
            ktClass!!.addDeclarationAfter(ktProperty, lastField)
        }

        // Converts the inserted Kotlin property back to a light member so the caller keeps working
        // in the Java view.
        return SUastUtils.toLightElement(propertyAdded) as PsiMember
    }

    override fun createMethodFromText(methodText: String, psiClass: PsiClass): PsiElement {
        // Produces a detached function that is not yet part of psiClass; the caller must insert
        // it, for example through addElementToClass.
        return KtPsiFactory(psiClass.project).createFunction(methodText)
    }

    override fun addTypeParameter(owner: PsiMethod, text: String): PsiElement? {
        // Works only when the method's navigation element is a named Kotlin function; otherwise it
        // returns null and changes nothing.
        val ktFunction = owner.navigationElement as? KtNamedFunction ?: return null
        return ktFunction.addTypeParameter(KtPsiFactory(owner.project).createTypeParameter(text))
    }

    override fun deleteTypeParameters(owner: PsiMethod) {
        (owner.navigationElement as? KtNamedFunction)?.typeParameterList?.delete()
    }

    /**
     * Both brace getters go through the navigation element, so they return null for classes
     * without a Kotlin body.
     */
    override fun getRBrace(psiClass: PsiClass): PsiElement? {
        (psiClass.navigationElement as? KtClassOrObject)?.body?.rBrace?.let {
            return it
        }
        return null
    }

    override fun getLBrace(psiClass: PsiClass): PsiElement? {
        (psiClass.navigationElement as? KtClassOrObject)?.body?.lBrace?.let {
            return it
        }
        return null
    }

    override fun isMethodPhysical(psiMethod: PsiMethod): Boolean {
        return (psiMethod.navigationElement as? KtFunction)?.isPhysical ?: false
    }

    /**
     * Normalises the whitespace on both sides of the function with trimNewLines; siblings that are
     * not whitespace are left alone.
     */
    override fun trimSpaces(psiMethod: PsiElement) {
        val ktFunction = psiMethod.navigationElement as? KtFunction ?: return
        (ktFunction.prevSibling as? PsiWhiteSpace)?.let { trimNewLines(it, psiMethod.project) }
        (ktFunction.nextSibling as? PsiWhiteSpace)?.let { trimNewLines(it, psiMethod.project) }
    }

    override fun getFieldFromReference(psiReference: PsiReference): PsiField? {
        // Uses the nearest enclosing Kotlin property strictly above the reference element, not
        // what the reference resolves to.
        return PsiTreeUtil.getParentOfType(psiReference.element, KtProperty::class.java, true)?.toUElement()?.javaPsi as? PsiField
    }

    override fun addParameterToMethodSignature(
        psiMethod: PsiMethod,
        name: String,
        typeFqn: String,
        anchor: PsiParameter?
    ): PsiElement? {
        // The Java type name is converted before the parameter is created. With an anchor, the
        // anchor must be a child of this parameter list; without one, the parameter is appended
        // last. The new parameter is then shortened.
        val ktFunction = psiMethod.navigationElement as? KtFunction ?: return null
        val ktParameter =
            KtPsiFactory(psiMethod.project).createParameter("${name}: ${typeFqn.convertJavaTypeToKotlinTypeIfNeeded(psiMethod.project)}")
        val ktParameterSpecList = ktFunction.valueParameterList ?: return null
        val result =
            if (anchor != null) ktParameterSpecList.addBefore(ktParameter, anchor) else ktParameterSpecList.addParameter(ktParameter)
        return shortenReferences(result!!)
    }

    override fun addClassFieldWithConstructorInitialization(
        constructor: PsiMethod,
        name: String,
        typeFqn: String
    ): PsiElement? {
        // The "private val" prefix turns the new constructor parameter into a private property, so
        // one insertion both declares and initialises the field. It is always appended at the end
        // of the list.
        val ktFunction = constructor.navigationElement as? KtFunction ?: return null
        val ktParameter =
            KtPsiFactory(constructor.project).createParameter("private val ${name}: ${typeFqn.convertJavaTypeToKotlinTypeIfNeeded(constructor.project)}")

        val ktParameterSpecList = ktFunction.valueParameterList ?: return null
        val result = ktParameterSpecList.addParameter(ktParameter)
        return shortenReferences(result)
    }

    override fun getOrCreateClassField(
        name: String,
        beanFqn: String,
        targetClass: PsiClass,
        isFinal: Boolean
    ): PsiMember? {
        // Reuses a property only when both its Java type text equals beanFqn and its name matches.
        // Otherwise it builds a private field (val when isFinal, else lateinit var), inserts it
        // with addFieldToClass and shortens it. The result is null when the class is not a
        // KtClass.
        val ktClass = targetClass.toUElement()?.sourcePsi as? KtClass ?: return null

        return ktClass.declarations.filterIsInstance<KtProperty>().asSequence().mapNotNull {
            it.toUElement(UField::class.java)?.javaPsi
        }.find {
            it.type.equalsToText(beanFqn) && it.name == name
        } ?: createField(
            name, beanFqn,
            "private",
            targetClass,
            isFinal
        )?.let { addFieldToClass(targetClass, it) }?.let { shortenReferences(it) }
    }

    override fun changeMethodReturnType(psiMethod: PsiMethod, typeFqn: String) {
        (psiMethod.navigationElement as? KtFunction)?.let {
            // Replaces any existing return type reference, or adds one to a function that had
            // none, after converting the Java type name.
            it.typeReference = KtPsiFactory(psiMethod.project).createType(
                typeFqn.convertJavaTypeToKotlinTypeIfNeeded(psiMethod.project)
            )
            shortenReferences(it)
        }
    }

    /**
     * Delegates the check to InheritanceUtil using the fully qualified base name.
     */
    override fun isInheritor(inheritor: PsiClass, baseFqn: String): Boolean {
        return InheritanceUtil.isInheritor(inheritor, baseFqn)
    }

    /**
     * The whitespace is added before the comment, and both go before the right brace, so the order
     * is whitespace, comment, closing brace. getOrCreateBody runs first so a class without a body
     * still gets braces.
     */
    override fun addCommentToEndOfClass(psiClass: PsiClass, commentText: String, whiteSpaceText: String) {
        (psiClass as? KtLightClass)?.kotlinOrigin?.let { it as? KtClassOrObject }?.let { ktClassOrObject ->
            val ktComment = KtPsiFactory(psiClass.project).createComment(commentText)
            val body = ktClassOrObject.getOrCreateBody()
            val rBrace = getRBrace(psiClass) ?: return
            val ktWhiteSpace = KtPsiFactory(psiClass.project).createWhiteSpace(whiteSpaceText)
            body.addBefore(ktWhiteSpace, rBrace)
            body.addBefore(ktComment, rBrace)
        }
    }

    override fun addCommentToTop(psiElement: PsiElement, commentText: String, whiteSpaceText: String) {
        val ktElement = (psiElement as? KtLightElement<*, *>)?.kotlinOrigin ?: psiElement
        val ktComment = KtPsiFactory(psiElement.project).createComment(commentText)
        // Anchoring on the modifier list puts the comment above annotations and modifiers.
        // Elements without one use their first child. Non-light elements are edited directly.
        val anchor = (ktElement as? KtModifierListOwner)?.modifierList ?: ktElement.firstChild
        ktElement.addBefore(ktComment, anchor)
    }

    override fun getDocComment(psiClass: PsiClass): PsiDocCommentBase? {
        // Returns the Kotlin doc comment of the origin, or null for classes not backed by Kotlin.
        return (psiClass as? KtLightClass)?.kotlinOrigin?.docComment
    }

    /**
     * Collects the comment children that come before the modifier list, joined by newlines. A
     * class without a modifier list contributes all of its direct comment children. A Kotlin class
     * with no such comments gives an empty string, while a non-Kotlin class gives null.
     */
    override fun getClassHeaderComment(psiClass: PsiClass): String? {
        (psiClass as? KtLightClass)?.kotlinOrigin?.let { it as? KtClassOrObject }?.let { ktClassOrObject ->
            return ktClassOrObject.allChildren.takeWhile { it !is KtDeclarationModifierList }
                .filterIsInstance<PsiComment>().map { it.text }.joinToString("\n")
        }
        return null
    }

    /**
     * Only Kotlin simple-name references are rebound, with forced shortening. The result is the
     * light form of the nearest callable declaration strictly enclosing the rebound element, or
     * null when there is none.
     */
    override fun bindToElement(reference: PsiReference, psiElement: PsiElement): PsiElement? {
        val bindElement = (reference as? KtSimpleNameReference)?.bindToElement(
            psiElement, KtSimpleNameReference.ShorteningMode.FORCED_SHORTENING
        ) ?: return null
        return PsiTreeUtil.getParentOfType(bindElement, KtCallableDeclaration::class.java, true)?.toUElement()?.javaPsi
    }

    override fun createEmptyConstructor(psiClass: PsiClass): PsiMethod? {
        val ktClass = psiClass as? KtClass ?: (psiClass.navigationElement as? KtClass) ?: return null
        // After a primary constructor is ensured, the light class is read again so the returned
        // constructor comes from the Java view.
        ktClass.createPrimaryConstructorIfAbsent()
        return psiClass.constructors.firstOrNull()
    }

    override fun createExpression(text: String, context: PsiElement): PsiElement? {
        return KtPsiFactory(context.project).createExpression(text)
    }

    override fun addExpressionToMethodBody(expression: PsiElement, method: PsiMethod): PsiElement? {
        // Handles three cases. A block body is used as is. An expression body that the converter
        // accepts becomes a block body, with reformatting. A function with no body gets an empty
        // block. An expression body the converter rejects ends with null.
        val ktFunction = (method as? KtLightMethod)?.kotlinOrigin as? KtNamedFunction ?: return null
        val factory = KtPsiFactory(method.project)
        var body = ktFunction.bodyBlockExpression
        if (body == null && Holder.createContext(ktFunction) != null) {
            Holder.convert(ktFunction, true)
            body = ktFunction.bodyBlockExpression
        } else if (ktFunction.bodyExpression == null) {
            body = factory.createEmptyBody()
            ktFunction.add(body)
            body = ktFunction.bodyBlockExpression
        }
        body ?: return null

        val newline = factory.createNewLine()
        // The insertion point is the top-level statement of the body that contains the first
        // return expression found, so new code runs before the function returns. Without a return,
        // the expression goes before the closing brace.
        val ktReturnExpression = PsiTreeUtil.findChildOfType(body, KtReturnExpression::class.java)
            ?.let { PsiTreeUtil.findPrevParent(body, it) }
            ?: body.rBrace
            ?: return null
        val addedExpression = body.addBefore(expression, ktReturnExpression)

        // Newlines on both sides keep the inserted expression on its own line.
        body.addBefore(newline, addedExpression)
        body.addAfter(newline, addedExpression)
        return addedExpression
    }

    override fun createFieldFromText(fieldText: String, context: PsiElement): PsiMember {
        // Wraps the text in a throwaway class inside a physical file, because the field is read
        // back through the light class. Setting the analysis context lets types in the text
        // resolve as they would at context. Text that declares no property makes first() throw.
        val ktFile = KtPsiFactory(context.project).createPhysicalFile("FakeClass.kt", "class FakeClass {\n${fieldText}\n}")

        ktFile.analysisContext = context
        return ktFile.classes.first().fields.first()
    }

    override fun createField(
        fieldName: String,
        typeFqn: String,
        accessModifier: String,
        context: PsiElement,
        isFinal: Boolean
    ): PsiField? {
        // The lateinit var form allows a non-final field without an initializer. Example:
        // fieldName "repo", typeFqn "a.B", "private", non-final gives "private lateinit var repo:
        // a.B".
        val varOrVal = if (isFinal) "val" else "lateinit var"
        return createFieldFromText(
            "${accessModifier} ${varOrVal} ${fieldName}: ${typeFqn}",
            context
        ) as? PsiField
    }

    override fun addGetterToInterface(
        dtoInterface: PsiClass,
        name: String,
        typeFqn: String,
        anchor: PsiElement?
    ): PsiElement {
        // Derives a Java-style getter name from the property name. For example, "name" becomes
        // "getName", which gives the abstract declaration "fun getName(): T".
        val getterName = PropertyUtil.suggestGetterName(name, null, null)
        val newGetter = createMethodFromText("fun $getterName(): ${typeFqn}", dtoInterface)
        return if (anchor != null) dtoInterface.addBefore(newGetter, anchor)!! else dtoInterface.add(newGetter)!!
    }

    override fun findAllAvailableVariables(position: PsiElement): MutableSet<PsiVariable> {
        // The set merges all fields of the containing static class, including inherited ones, with
        // the parameters of the enclosing UAST method, and drops duplicates.
        val result = mutableSetOf<PsiVariable>()
        val containingStaticClass = position.getContainingStaticClass()
        containingStaticClass?.allFields?.forEach { result.add(it) }
        position.toUElement()?.let { findUElement ->
            UastUtils.getParentOfType(findUElement, UMethod::class.java, true)
                ?.javaPsi?.parameterList?.parameters?.forEach { result.add(it) }
        }
        return result
    }

    override fun addCommentToMethodBody(psiMethod: PsiMethod, commentText: String) {
        val ktFunction = psiMethod.navigationElement as? KtNamedFunction ?: return
        // Every existing statement is removed first, so the body keeps only the comment. The
        // whitespace goes right after the left brace, and the comment after that whitespace, which
        // becomes the brace's next sibling.
        ktFunction.bodyBlockExpression?.let { bodyBlock ->
            val rBrace = bodyBlock.lBrace ?: return
            bodyBlock.statements.forEach { it.delete() }
            val ktComment = KtPsiFactory(psiMethod.project).createComment(commentText)
            val line = KtPsiFactory(psiMethod.project).createWhiteSpace("\n        ")
            bodyBlock.addAfter(line, rBrace)
            bodyBlock.addAfter(ktComment, rBrace.nextSibling)
        }
    }

    override fun addInterfaceToClass(psiClass: PsiClass, interfaceFqn: String) {
        // A class that already inherits the interface, directly or indirectly, is left untouched.
        // The entry is written fully qualified and then shortened to an import.
        if (InheritanceUtil.isInheritor(psiClass, true, interfaceFqn))
            return
        val ktClassOrObject =
            (psiClass as KtLightClass).kotlinOrigin ?: return
        val superTypeListEntry =
            ktClassOrObject.addSuperTypeListEntry(
                KtPsiFactory(psiClass.getProject()).createSuperTypeEntry(
                    interfaceFqn
                )
            )
        shortenReferences(superTypeListEntry)
    }

    override fun removeInterfaceFromClass(psiClass: PsiClass, interfaceFqn: String) {
        val ktClassOrObject =
            (psiClass as KtLightClass).kotlinOrigin ?: return
        // Matching is textual, on the type reference before any generic arguments. An entry
        // written as a short name matches only that short name, not its fully qualified form.
        val superTypeListEntry = ktClassOrObject.superTypeListEntries.firstOrNull {
            it.typeReference?.text?.substringBefore("<") == interfaceFqn
        } ?: return
        ktClassOrObject.removeSuperTypeListEntry(superTypeListEntry)
    }

    override fun addSuperclass(ownerClass: PsiClass, superclassFqn: String) {
        // The conversion runs before the inheritance check, so the Kotlin name is what gets
        // checked and written.
        val convertedSuperclass = superclassFqn.convertJavaTypeToKotlinTypeIfNeeded(ownerClass.project)

        if (InheritanceUtil.isInheritor(ownerClass, true, convertedSuperclass))
            return
        val ktClassOrObject =
            (ownerClass as KtLightClass).kotlinOrigin ?: return
        val superTypeListEntry =
            ktClassOrObject.addSuperTypeListEntry(
                if (isNecessaryConstructorCall(convertedSuperclass, ownerClass.project))
                    KtPsiFactory(ownerClass.project).createSuperTypeCallEntry("$convertedSuperclass()")
                else
                    KtPsiFactory(ownerClass.project).createSuperTypeEntry(convertedSuperclass)
            )
        shortenReferences(superTypeListEntry)
    }

    override fun getParentPsiClass(psiElement: PsiElement): PsiClass? {
        // Finds the nearest enclosing KtClass strictly above the element. Object declarations are
        // passed over because they are not KtClass instances.
        return PsiTreeUtil.getParentOfType(psiElement, KtClass::class.java)?.toUElement(UClass::class.java)?.javaPsi
    }

    private fun isNecessaryConstructorCall(fqn: String, project: Project): Boolean {
        // A name that no class in the project or its libraries resolves to gives false, so the
        // superclass is added without a constructor call.
        val psiClass = JavaPsiFacade.getInstance(project)
            .findClass(fqn, GlobalSearchScope.allScope(project)) ?: return false

        return isNecessaryConstructorCall(psiClass)
    }

    private fun isNecessaryConstructorCall(psiClass: PsiClass): Boolean {
        // A non-interface with no declared constructors, or with at least one parameterless
        // constructor, counts as callable with "()". For example, a Java class whose only
        // constructor takes a String fails this check, and being non-Kotlin it returns false.
        val hasNoArgConstructor =
            !psiClass.isInterface && (psiClass.constructors.isEmpty() || psiClass.constructors.any { it.parameterList.isEmpty })
        if (hasNoArgConstructor) return true

        // For Kotlin classes, a primary constructor or the absence of secondary constructors also
        // makes the call form apply.
        return (psiClass as? KtLightClass)?.kotlinOrigin?.let {
            !psiClass.isInterface && (it.hasPrimaryConstructor() || it.secondaryConstructors.isEmpty())
        } ?: false
    }

    override fun removeSuperclass(
        ownerClass: PsiClass,
        superclassFqn: String
    ) {
        // Superclass entries are removed with the same textual matching as interfaces.
        removeInterfaceFromClass(ownerClass, superclassFqn)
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
        // Each parameter pair is written as "first: second" and the pairs are joined with commas.
        // For example, ("id", "Long") and ("name", "String") give "(id: Long, name: String)".
        val kotlinMethodText = """
                |${modifier} fun ${methodName}(${params.joinToString(", ") { it.first + ": " + it.second }}): ${returnTypeFqn} {
                |   ${methodBody}
                |}
            """.trimMargin()
        // A static method is wrapped in a new companion object. When addElementToClass inserts it
        // into a class that already has a companion, the members are merged into that companion.
        return if (isStatic) {
            KtPsiFactory(psiClass.project).createCompanionObject(
                """
                |companion object {
                |   ${kotlinMethodText}
                |}
            """.trimMargin()
            )
        } else {
            createMethodFromText(kotlinMethodText, psiClass)
        }
    }

    /**
     * A Kotlin-backed method deletes its Kotlin function; any other method is deleted as given.
     */
    override fun deleteMethod(psiMethod: PsiMethod) {
        ((psiMethod as? KtLightMethod)?.kotlinOrigin
            ?: psiMethod).delete()
    }

    override fun getOrCreateRBrace(psiClass: PsiClass): PsiElement? {
        // Creates a body for a bodyless Kotlin class so a right brace exists. For classes not
        // backed by Kotlin it returns null.
        return (psiClass as? KtLightClass)?.kotlinOrigin?.getOrCreateBody()
            ?.rBrace
    }

    override fun importStaticStatement(psiClass: PsiClass, importPsi: PsiClass, memberName: String) {
        val ktFile = (psiClass as? KtLightClass)?.kotlinOrigin?.containingFile as? KtFile
            ?: return

        // An empty member name or "*" targets the class itself. Only "*" produces an all-under
        // import, so an empty member name imports just the class.
        val fqnToCheck = if (memberName.isEmpty() || memberName == "*") {
            FqName(importPsi.qualifiedName!!)
        } else {
            FqName("${importPsi.qualifiedName}.$memberName")
        }
        // Compares whole import paths, so an existing import of the same name is not added twice.
        val alreadyImported =
            ktFile.importList?.imports?.any {
                it.importPath?.fqName == fqnToCheck
            } ?: false

        if (!alreadyImported) {
            ktFile.addImport(fqnToCheck, "*" == memberName)
        }
    }

    override fun getClassCreationTemplate(): String {
        return "com.intellij.jpb.NewClass.kt"
    }

    /**
     * Returns the end offset of the last declaration that starts before offset, stopping at the
     * first one that does not. When none qualifies, it falls back to the left brace's offset, and
     * to 0 when there is no brace.
     */
    private fun getRightOffset(ktClassOrObject: KtClassOrObject, offset: Int): Int {
        var rightOffset = 0
        for (it in ktClassOrObject.declarations) {
            if (it.startOffset < offset) rightOffset = it.endOffset
            else return rightOffset
        }
        if (rightOffset == 0) rightOffset = (ktClassOrObject.getOrCreateBody().lBrace?.textOffset ?: 0)
        return rightOffset
    }

    private fun trimNewLines(whiteSpace: PsiWhiteSpace, project: Project) {
        // A line count of exactly 2 is kept. Counts above 3 are reduced by 2 newlines, so 5
        // becomes 3. A count of 3, or of 1 and below, is set to 2 newlines.
        val spaces = whiteSpace.getLineCount()
        if (spaces != 2) {
            val newSpaces = if (spaces > 3) spaces - 2 else 2
            whiteSpace.replace(KtPsiFactory(project).createNewLine(newSpaces))
        }
    }

    override fun getUsedMethodsAndFields(psiMethod: PsiMethod): List<PsiElement> {
        // Only named Kotlin functions with a body are scanned; others give an empty list.
        val ktFunction =
            ((psiMethod as? KtLightElementBase)?.kotlinOrigin as? KtDeclaration) as? KtNamedFunction
                ?: return listOf()
        return if (ktFunction.hasBody()) {
            // Every reference inside the body is resolved. Unresolved ones are dropped, and the
            // rest are mapped to light elements and filtered to methods and fields. Repeated uses
            // stay repeated in the list.
            val references = PsiTreeUtil.findChildrenOfType(ktFunction.bodyExpression!!, KtReferenceExpression::class.java)
                .flatMap { it.references.toList() }
            references.mapNotNull {
                it.resolve()?.let { element ->
                    SUastUtils.toLightElement(element)
                }
            }.filter { it is PsiMethod || it is PsiField }
        } else listOf()
    }

    /**
     * Groups block-body conversion with the context creation it depends on, so callers can first
     * test whether conversion is possible.
     */
    private object Holder {
        fun convert(declaration: KtDeclarationWithBody, withReformat: Boolean = false): KtDeclarationWithBody {
            // When no conversion context can be built, the declaration is returned unchanged.
            val context = createContext(declaration, withReformat) ?: return declaration
            ConvertToBlockBodyUtils.convert(declaration, context)
            return declaration
        }

        @OptIn(KaAllowAnalysisOnEdt::class, KaAllowAnalysisFromWriteAction::class)
        fun createContext(
            declaration: KtDeclarationWithBody,
            reformat: Boolean = false
        ): ConvertToBlockBodyContext? {
            // The conversion context needs a Kotlin analysis session, which is explicitly allowed
            // here both inside write actions and on the EDT.
            return allowAnalysisFromWriteAction {
                allowAnalysisOnEdt {
                    analyze(declaration) {
                        ConvertToBlockBodyUtils.createContext(this, declaration, ShortenReferencesFacility.getInstance(), reformat)
                    }
                }
            }
        }
    }
}
