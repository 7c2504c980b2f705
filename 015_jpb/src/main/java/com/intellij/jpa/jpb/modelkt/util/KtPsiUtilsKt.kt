/*
 * Extension helpers for reading and editing Kotlin PSI. They find, add, replace and remove call
 * arguments, and read string, string-array and boolean argument values through UAST evaluation.
 * They also look up annotations by qualified name, and resolve types, return types and annotation
 * classes with the Kotlin Analysis API. Most analysis calls are wrapped in permission blocks, so
 * they can run on the EDT or inside a write action. getOrCreateClassBody opens its own write
 * command; the other mutating helpers do not.
 */
package com.intellij.jpa.jpb.modelkt.util

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.util.ThrowableComputable
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.util.elementType
import org.jetbrains.kotlin.KtNodeTypes
import org.jetbrains.kotlin.analysis.api.KaExperimentalApi
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.analysis.api.permissions.allowAnalysisFromWriteAction
import org.jetbrains.kotlin.analysis.api.permissions.allowAnalysisOnEdt
import org.jetbrains.kotlin.analysis.api.symbols.KaCallableSymbol
import org.jetbrains.kotlin.analysis.api.symbols.KaClassKind
import org.jetbrains.kotlin.analysis.api.symbols.KaClassSymbol
import org.jetbrains.kotlin.analysis.api.symbols.pointers.symbolPointer
import org.jetbrains.kotlin.analysis.api.types.KaClassType
import org.jetbrains.kotlin.analysis.api.types.KaType
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.idea.base.psi.KotlinPsiHeuristics
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.idea.util.findAnnotation
import org.jetbrains.kotlin.lexer.KtModifierKeywordToken
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.name.ClassId
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtAnnotated
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallElement
import org.jetbrains.kotlin.psi.KtClass
import org.jetbrains.kotlin.psi.KtClassBody
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtCollectionLiteralExpression
import org.jetbrains.kotlin.psi.KtDeclarationWithBody
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtTypeProjection
import org.jetbrains.kotlin.psi.KtTypeReference
import org.jetbrains.kotlin.psi.KtValueArgument
import org.jetbrains.kotlin.psi.KtValueArgumentList
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.evaluateString

fun KtCallElement.addOrReplaceArgument(
  name: String?,
  value: String?,
  elementFactory: KtPsiFactory = KtPsiFactory(this.project)
): KtValueArgument? {
  // When the call has no parentheses, an empty "()" list is added first, so the new argument has
  // somewhere to go; add returns the inserted element, hence the cast.
  val argumentList = valueArgumentList ?: add(elementFactory.createCallArguments("()")) as KtValueArgumentList

  val currentArg = findArgument(name)
  // A null value means removal: the existing argument is deleted and null is returned. The
  // argument list created above stays, so a call that had no parentheses can end up with "()".
  if (value == null) {
    currentArg?.delete()
    return null
  }
  // A null name gives a positional argument. For example, name "length" and value "255" give the
  // text "length = 255".
  val text = if (name == null) value else "$name = $value"
  val newArg = elementFactory.createArgument(text)
  // Replacing keeps the old argument's position; a new argument is appended after the existing
  // ones.
  val element = if (currentArg != null)
    currentArg.replace(newArg)
  else argumentList.addArgument(newArg)
  return element as KtValueArgument
}


fun KtCallElement.findArgument(name: String?): KtValueArgument? {
  // A null name and "value" are treated alike: they match a positional argument (its name is null)
  // or an explicit value = ... argument. Any other name matches only a named argument, never a
  // positional one.
  val possibleNames = when (name) {
    null, "value" -> listOf(null, "", "value")
    else -> listOf(name)
  }
  return valueArgumentList?.arguments.orEmpty()
    .filter { it.argumentName?.asName?.identifier in possibleNames }
    .firstOrNull()
}


/**
 * UAST evaluation lets constants and concatenations yield a string. The result is null when the
 * argument is missing or cannot be evaluated.
 */
fun KtCallElement.findDeclaredStringArgument(name: String?): String? {
  return findArgument(name)?.let {
    (it.getArgumentExpression()?.toUElement() as UExpression?)?.evaluateString()
  }
}

/**
 * Only a collection literal such as ["a", "b"] is read; a single string or an arrayOf call gives
 * an empty list. Elements that do not evaluate to a string are dropped.
 */
fun KtCallElement.findDeclaredStringArrayArgument(name: String?): List<String> {
  return (findArgument(name)?.getArgumentExpression() as? KtCollectionLiteralExpression
    ?: return emptyList())
    .innerExpressions
    .mapNotNull { (it.toUElement() as UExpression?)?.evaluateString() }
}


fun KtCallElement.findDeclaredBooleanArgument(name: String?): Boolean? {
  // Only the literals true and false pass the element-type check, so parseBoolean never sees other
  // text from here. A constant reference gives null.
  return findArgument(name)?.getArgumentExpression()
    ?.takeIf { it.elementType == KtNodeTypes.BOOLEAN_CONSTANT }
    ?.text
    ?.let(::parseBoolean)
}


/**
 * @return the shortened element
 */

inline fun <reified T : KtElement> T.shortenReferences(): T {
  // If the shortened result is not a T, the receiver itself is returned.
  return ShortenReferencesFacility.getInstance().shorten(this) as? T ?: this
}

fun KtCallElement.removeArgument(name: String) {
  // Matches by explicit name only, unlike findArgument, so a positional argument is never removed.
  // An argument can only be found when valueArgumentList is non-null, which is why the !! below
  // holds.
  val arg = (valueArgumentList?.arguments ?: emptyList())
    .find { it.argumentName?.asName?.identifier == name }
  if (arg != null) {
    valueArgumentList!!.removeArgument(arg)
  }
}


/**
 * The permission wrappers let this resolve on the EDT and inside a write action.
 */
fun KtTypeReference.getType(): KaType = allowAnalysisOnEdt {
  allowAnalysisFromWriteAction {
    analyze (this) {
      return@analyze this@getType.type
    }
  }
}




fun KtAnnotated.findAnnotation(annotationFqn: String): KtAnnotationEntry? {
  // ClassId.topLevel splits the qualified name into a package and a top-level class name.
  return this.findAnnotation(ClassId.topLevel(FqName(annotationFqn)))
}

fun KtAnnotated.findAnnotation(annotationDescriptor: AnnotationDescriptor): KtAnnotationEntry? {
  // The descriptor's name is obtained using this element's project and module.
  return this.findAnnotation(ClassId.topLevel(FqName(annotationDescriptor.getFqn(project,module))))
}

fun KtAnnotated.hasAnnotation(annotationFqn: String): Boolean {
  return findAnnotation(annotationFqn) != null
}

fun KtAnnotated.hasAnnotation(annotationDescriptor: AnnotationDescriptor): Boolean {
  return findAnnotation(annotationDescriptor) != null
}


fun KtDeclarationWithBody.returnType(): KaType? = this.let { function ->
  analyze(function) {
    // Null when the declaration's symbol is not callable.
    return@analyze (function.symbol as? KaCallableSymbol)?.returnType
  }
}

/**
 * @return the declaration of the annotation class (Kotlin or Java), or null if it cannot be resolved or is not an annotation
 */
fun KtAnnotationEntry.toAnnotationClass(): PsiElement? = allowAnalysisFromWriteAction {
  allowAnalysisOnEdt {
    analyze(this) {
      // Resolves the callee's type, expands it to its symbol and takes its source PSI. The PSI is
      // kept only if it is a Kotlin annotation class or a Java annotation type.
      return@analyze calleeExpression?.expressionType?.expandedSymbol?.psi?.let { psi ->
        ((psi as? KtClass)?.isAnnotation() ?: false || (psi as? PsiClass)?.isAnnotationType ?: false).takeIf { it }?.let { psi }
      }
    }
  }
}


fun PsiElement.getFqn(): String? {
  // Kotlin classes or objects with no fqName, such as local ones, give null, as does any other
  // element.
  return when (this) {
    is PsiClass -> this.qualifiedName
    is KtClassOrObject -> this.fqName?.asString()
    else -> null
  }
}




fun KtCallElement.addTypeArgument(typeArguments: List<KtTypeProjection>) {
  // Existing list: each projection is appended. Otherwise the text "<A,B>" is built from the
  // projections and inserted right after the callee.
  if (typeArgumentList != null) {
    typeArguments.forEach {
      typeArgumentList?.addArgument(it)
    }
  } else {
    addAfter(
      KtPsiFactory.contextual(this)
        .createTypeArguments("<${typeArguments.joinToString(",") { it.text }}>"),
      calleeExpression
    )
  }
}


fun parseBoolean(text: String): Boolean {
  // Only the exact text "true" or "false" is accepted; anything else throws IllegalStateException
  // through error.
  return if ("true" == text) true else if ("false" == text) false else
    error("Must not happen. A boolean literal has text: $text")
}


fun KtLightClass.getOrCreateClassBody(): KtClassBody? {
  // The body is created inside a write command with global undo. The result is null when the light
  // class has no Kotlin origin.
  return WriteCommandAction.writeCommandAction(project).withGlobalUndo().compute<KtClassBody?, RuntimeException>(ThrowableComputable {
    kotlinOrigin?.getOrCreateBody()
  })
}

fun KtAnnotationEntry.getFqn(): String? = typeReference?.getType()?.getFqn()


/**
 * Get the fqn of an annotation.
 */
fun KtAnnotationEntry.getUnresolvedReferenceFqn(): String? = if (isPhysical) {
  // Physical entries resolve the type to a qualified name; others return the type reference text
  // as written, which may be a short name.
  getFqn()
} else {
  typeReference?.getText()
}



@OptIn(KaExperimentalApi::class)
fun KtElement.isNullable(): Boolean = allowAnalysisOnEdt {
    allowAnalysisFromWriteAction {
      @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
      analyze(this) {
        // When no callable symbol is restored, the element is reported as nullable. Otherwise only
        // an explicit ? on the return type counts.
        val caleeFunctions = (symbolPointer(this@isNullable).restoreSymbol() as? KaCallableSymbol) ?: return@analyze true
        return@analyze caleeFunctions.returnType.isMarkedNullable
      }
    }
}





fun KaType.isInterface(): Boolean {
  // Types that are not class types return false.
  if (this !is KaClassType) return false
  val classSymbol = this.symbol
  return classSymbol is KaClassSymbol && classSymbol.classKind == KaClassKind.INTERFACE
}



fun KtAnnotated.findAnnotation(fqName: FqName): KtAnnotationEntry? =
  KotlinPsiHeuristics.findAnnotation(this, fqName, null)


fun KaType.getFqn(): String {
  // Depends on the type's string form; slashes become dots, so "com/example/Foo" turns into
  // "com.example.Foo".
  return this.toString().replace("/", ".")
}

/**
 * Only an explicit open modifier is reported; every other case falls back to the final keyword.
 */
fun KtModifierListOwner.implicitModality(): KtModifierKeywordToken = when {
  // An abstract or sealed declaration without open therefore also reports final.
  hasModifier(KtTokens.OPEN_KEYWORD) -> KtTokens.OPEN_KEYWORD
  else -> KtTokens.FINAL_KEYWORD
}
