package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.SimpleEnumPsiType
import org.jetbrains.kotlin.lexer.KtModifierKeywordToken
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtCollectionLiteralExpression
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtStringTemplateExpression

/**
 * Adds or removes the modifier only when its presence differs from shouldBe, so repeated calls
 * change nothing.
 */
fun KtModifierListOwner.ensureModifierState(modifier: KtModifierKeywordToken, shouldBe: Boolean) {
  if (shouldBe) {
    if (!hasModifier(modifier)) {
      addModifier(modifier)
    }
  }
  else {
    if (hasModifier(modifier)) {
      removeModifier(modifier)
    }
  }
}

/**
 * Collection maps to a mutable list; LinkedHashSet is spelled fully qualified.
 */
fun getCollectionConstructor(collectionType: Datatypes.CollectionDatatype): String {
  return when (collectionType) {
    Datatypes.CollectionDatatype.Set -> "mutableSetOf()"
    Datatypes.CollectionDatatype.List -> "mutableListOf()"
    Datatypes.CollectionDatatype.Collection -> "mutableListOf()"
    Datatypes.CollectionDatatype.LinkedHashSet -> "java.util.LinkedHashSet()"
    Datatypes.CollectionDatatype.Map -> "mutableMapOf()"
  }
}

/**
 * Collections get an empty mutable constructor, mandatory Booleans "false", everything else
 * "null".
 */
fun EntityAttribute.renderInitializer(): String {
  return collectionType?.let { collection ->
    getCollectionConstructor(collection)
  }
      ?:
      if (isMandatory && type == Datatypes.BasicDatatype.Boolean) {
        "false"
      }
      else if (type is SimpleEnumPsiType) {
        "null"
      }
      else {
        "null"
      }
}

internal fun KtAnnotationEntry.getAnnotationArguments(name: String?): List<KtCallExpression> {
  // With no name, matches a positional argument or one named "value" or an empty name.
  val possibleNames = if (name == null) listOf(null, "value", "") else listOf(name)
  val arrayExpression = this.valueArguments.firstOrNull { it.getArgumentName()?.asName?.asString() in possibleNames }
      ?.getArgumentExpression()
  return when (arrayExpression) {
    is KtCollectionLiteralExpression -> {
      arrayExpression.innerExpressions.mapNotNull { it as? KtCallExpression }
    }

    is KtCallExpression -> {
      // arrayOf(...) is unpacked into its call arguments; any other call counts as a single
      // element.
      if (arrayExpression.calleeExpression!!.text == "arrayOf") {
        arrayExpression.valueArguments.mapNotNull { it.getArgumentExpression() as? KtCallExpression }
      }
      else {
        listOf(arrayExpression)
      }
    }
    else -> {
      listOf()
    }
  }
}

internal fun KtCallExpression.getAnnotationArguments(name: String?): List<KtExpression> {
  val possibleNames = if (name == null) listOf(null, "value", "") else listOf(name)
  val arrayExpression = this.valueArguments.firstOrNull { it.getArgumentName()?.asName?.asString() in possibleNames }?.getArgumentExpression()
  return when (arrayExpression) {
    is KtStringTemplateExpression -> {
      listOf(arrayExpression)
    }
    is KtCollectionLiteralExpression -> {
      arrayExpression.innerExpressions.mapNotNull { it as? KtCallExpression }
    }

    is KtCallExpression -> {
      if (arrayExpression.calleeExpression!!.text == "arrayOf") {
        arrayExpression.valueArguments.mapNotNull { it.getArgumentExpression() as? KtCallExpression }
      }
      else {
        listOf(arrayExpression)
      }
    }
    else -> {
      listOf()
    }
  }
}
