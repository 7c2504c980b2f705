/*
 * Defines the node types of the Qute template syntax tree and a factory that wraps each composite
 * node in its matching PSI element class. The interface holds two groups of constants: composite
 * element types built as QuteElementType, and leaf token types built as QuteTokenType.
 * Factory.createElement reads a node's type and compares it by reference against the composite
 * constants in a fixed chain, then returns a new wrapper around that node. Any type without a
 * branch, including every token type, reaches an AssertionError. Because interface fields are
 * implicitly public static final, each constant is one shared object, and that is what the
 * reference checks depend on.
 */
package com.intellij.quarkus.qute.lang.psi.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.quarkus.qute.lang.psi.QuteElementType;
import com.intellij.quarkus.qute.lang.psi.QuteTokenType;

/**
 * This interface holds all the tree element types together with the tree element factory
 * (to map the element types to implementation of the corresponding type of element).
 */
public interface QuteElementTypesGenerated {
  /**
   * A member class of an interface is implicitly public and static, so callers reach it as
   * QuteElementTypesGenerated.Factory with no instance. It holds no state. Its only method reads
   * the constants below, and the first such read initializes the interface, so every constant
   * exists before the first comparison runs.
   */
  class Factory {
    /**
     * Expects a non-null node whose type is one of the composite constants that has a branch
     * below. Each call builds a fresh wrapper holding the given node and caches nothing, so two
     * calls on the same node return two distinct objects. A null node fails with
     * NullPointerException at getElementType, before any comparison is made.
     */
    public static PsiElement createElement(ASTNode node) {
      // The type is read once into a local, so every branch compares the same value instead of
      // calling getElementType again on each test.
      IElementType type = node.getElementType();
      // Each test uses ==, which is reference identity and not equals. A separately built new
      // QuteElementType("ARGS") would match no branch and would fall through to the throw at the
      // end. The tests follow the alphabetical order of the constants, and the chain is linear.
      // ARGS matches on the first comparison, while WITH_TAG is only reached after all 92
      // comparisons.
      if (type == QuteElementTypesGenerated.ARGS) {
        // Each branch passes the node straight to the constructor of the implementation class. The
        // class is written with its full package name because this file imports nothing from the
        // impl package.
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteArgsImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ARRAY_LENGTH_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteArrayLengthExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ASSIGNMENT) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteAssignmentImpl(node);
      }
      else if (type == QuteElementTypesGenerated.BOOLEAN_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteBooleanExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CALL_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCallExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CASE_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCaseBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CASE_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCaseTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.COMPARE_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCompareExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.COMPARE_OP) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCompareOpImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CUSTOM_BRANCH) {
        // Custom sections get five separate wrappers: section, branch, opening tag, single tag and
        // end tag. A parser that emits a new element type needs both a constant below and a branch
        // in this chain, or createElement throws for it.
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCustomBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CUSTOM_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCustomEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CUSTOM_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCustomSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CUSTOM_SINGLE_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCustomSingleTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.CUSTOM_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteCustomTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.DQ_STRING_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteDqStringExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.EACH_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteEachBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.EACH_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteEachEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.EACH_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteEachSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.EACH_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteEachTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ELEMENT_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteElementExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ELSE_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteElseBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ELSE_IF_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteElseIfBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ELSE_IF_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteElseIfTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ELSE_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteElseTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.ELVIS_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteElvisExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.EVAL_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteEvalSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.EVAL_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteEvalTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.FOR_BRANCH) {
        // The for group has six wrappers, one more than most sections. FOR_ITERABLE and
        // FOR_PARAMETER give the two sides of the loop header their own node classes, apart from
        // FOR_TAG itself.
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteForBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.FOR_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteForEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.FOR_ITERABLE) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteForIterableImpl(node);
      }
      else if (type == QuteElementTypesGenerated.FOR_PARAMETER) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteForParameterImpl(node);
      }
      else if (type == QuteElementTypesGenerated.FOR_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteForSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.FOR_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteForTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.GENERIC_TYPE) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteGenericTypeImpl(node);
      }
      else if (type == QuteElementTypesGenerated.IDENTIFIER_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIdentifierExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.IF_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIfBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.IF_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIfEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.IF_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIfSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.IF_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIfTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUDE_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIncludeBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUDE_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIncludeEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUDE_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIncludeSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUDE_SINGLE_TAG) {
        // As with custom sections, include keeps a single-tag wrapper apart from the opening tag.
        // It also has INCLUDE_TEMPLATE_PATH as a separate node, matched a few branches further
        // down.
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIncludeSingleTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUDE_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIncludeTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUDE_TEMPLATE_PATH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIncludeTemplatePathImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUSION_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteInclusionExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INCLUSION_OP) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteInclusionOpImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INDEX) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIndexImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INSERT_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteInsertBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INSERT_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteInsertEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INSERT_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteInsertSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.INSERT_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteInsertTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.IS_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIsBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.IS_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteIsTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.LET_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteLetBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.LET_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteLetEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.LET_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteLetSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.LET_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteLetTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.LOGICAL_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteLogicalExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.LOGICAL_OP) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteLogicalOpImpl(node);
      }
      else if (type == QuteElementTypesGenerated.NAMESPACE_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteNamespaceExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.NEGATION_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteNegationExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.NULL_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteNullExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.NUMBER_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteNumberExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.PARAM_DECLARATION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteParamDeclarationImpl(node);
      }
      else if (type == QuteElementTypesGenerated.PARENTHESIZED_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteParenthesizedExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.PARTIAL_COMPARE_EXPR) {
        // The partial compare and partial inclusion types get wrappers of their own. A node of
        // either type never becomes a PsiQuteCompareExprImpl or a PsiQuteInclusionExprImpl,
        // because the match is on exact identity.
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQutePartialCompareExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.PARTIAL_INCLUSION_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQutePartialInclusionExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.QUALIFIER) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteQualifierImpl(node);
      }
      else if (type == QuteElementTypesGenerated.REFERENCE_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteReferenceExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SET_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSetBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SET_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSetEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SET_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSetSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SET_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSetTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SHORT_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteShortEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SIMPLE_TYPE) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSimpleTypeImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SQ_STRING_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSqStringExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SWITCH_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSwitchEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SWITCH_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSwitchSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.SWITCH_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteSwitchTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.TERNARY_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteTernaryExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.TYPESAFE_EXPR) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteTypesafeExprImpl(node);
      }
      else if (type == QuteElementTypesGenerated.TYPE_DECLARATION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteTypeDeclarationImpl(node);
      }
      else if (type == QuteElementTypesGenerated.UNPARSED) {
        // The UNPARSED composite type gets a wrapper here. The UNPARSED_START, UNPARSED_CONTENT
        // and UNPARSED_END tokens below have no branch and would throw if passed in.
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteUnparsedImpl(node);
      }
      else if (type == QuteElementTypesGenerated.VALUE) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteValueImpl(node);
      }
      else if (type == QuteElementTypesGenerated.WHEN_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteWhenEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.WHEN_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteWhenSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.WHEN_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteWhenTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.WITH_BRANCH) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteWithBranchImpl(node);
      }
      else if (type == QuteElementTypesGenerated.WITH_END_TAG) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteWithEndTagImpl(node);
      }
      else if (type == QuteElementTypesGenerated.WITH_SECTION) {
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteWithSectionImpl(node);
      }
      else if (type == QuteElementTypesGenerated.WITH_TAG) {
        // WITH_TAG is the last test. Any type still unmatched at this point goes to the throw.
        return new com.intellij.quarkus.qute.lang.psi.impl.PsiQuteWithTagImpl(node);
      }
      // Reached by the three composite constants with no branch (EXPR, SECTION and STRING_EXPR),
      // by every token constant, by a null type, and by any type object not declared here. For a
      // null type, string concatenation gives the message "Unknown element type: null".
      // AssertionError is an Error, not an Exception, so a catch (Exception e) around the call
      // does not stop it.
      throw new AssertionError("Unknown element type: " + type);
    }
  }

  /**
   * The composite element types run from here to WITH_TAG. The string passed to each constructor
   * is the same as the constant's own name. Every one except EXPR, SECTION and STRING_EXPR has a
   * matching branch in Factory.createElement.
   */
  IElementType ARGS = new QuteElementType("ARGS");
  IElementType ARRAY_LENGTH_EXPR = new QuteElementType("ARRAY_LENGTH_EXPR");
  IElementType ASSIGNMENT = new QuteElementType("ASSIGNMENT");
  IElementType BOOLEAN_EXPR = new QuteElementType("BOOLEAN_EXPR");
  IElementType CALL_EXPR = new QuteElementType("CALL_EXPR");
  IElementType CASE_BRANCH = new QuteElementType("CASE_BRANCH");
  IElementType CASE_TAG = new QuteElementType("CASE_TAG");
  IElementType COMPARE_EXPR = new QuteElementType("COMPARE_EXPR");
  IElementType COMPARE_OP = new QuteElementType("COMPARE_OP");
  IElementType CUSTOM_BRANCH = new QuteElementType("CUSTOM_BRANCH");
  IElementType CUSTOM_END_TAG = new QuteElementType("CUSTOM_END_TAG");
  IElementType CUSTOM_SECTION = new QuteElementType("CUSTOM_SECTION");
  IElementType CUSTOM_SINGLE_TAG = new QuteElementType("CUSTOM_SINGLE_TAG");
  IElementType CUSTOM_TAG = new QuteElementType("CUSTOM_TAG");
  IElementType DQ_STRING_EXPR = new QuteElementType("DQ_STRING_EXPR");
  IElementType EACH_BRANCH = new QuteElementType("EACH_BRANCH");
  IElementType EACH_END_TAG = new QuteElementType("EACH_END_TAG");
  IElementType EACH_SECTION = new QuteElementType("EACH_SECTION");
  IElementType EACH_TAG = new QuteElementType("EACH_TAG");
  IElementType ELEMENT_EXPR = new QuteElementType("ELEMENT_EXPR");
  IElementType ELSE_BRANCH = new QuteElementType("ELSE_BRANCH");
  IElementType ELSE_IF_BRANCH = new QuteElementType("ELSE_IF_BRANCH");
  IElementType ELSE_IF_TAG = new QuteElementType("ELSE_IF_TAG");
  IElementType ELSE_TAG = new QuteElementType("ELSE_TAG");
  IElementType ELVIS_EXPR = new QuteElementType("ELVIS_EXPR");
  IElementType EVAL_SECTION = new QuteElementType("EVAL_SECTION");
  IElementType EVAL_TAG = new QuteElementType("EVAL_TAG");
  /**
   * EXPR has no branch in the factory. A node carrying this type makes createElement throw, unlike
   * the specific expression types such as CALL_EXPR or ELVIS_EXPR.
   */
  IElementType EXPR = new QuteElementType("EXPR");
  IElementType FOR_BRANCH = new QuteElementType("FOR_BRANCH");
  IElementType FOR_END_TAG = new QuteElementType("FOR_END_TAG");
  IElementType FOR_ITERABLE = new QuteElementType("FOR_ITERABLE");
  IElementType FOR_PARAMETER = new QuteElementType("FOR_PARAMETER");
  IElementType FOR_SECTION = new QuteElementType("FOR_SECTION");
  IElementType FOR_TAG = new QuteElementType("FOR_TAG");
  IElementType GENERIC_TYPE = new QuteElementType("GENERIC_TYPE");
  IElementType IDENTIFIER_EXPR = new QuteElementType("IDENTIFIER_EXPR");
  IElementType IF_BRANCH = new QuteElementType("IF_BRANCH");
  IElementType IF_END_TAG = new QuteElementType("IF_END_TAG");
  IElementType IF_SECTION = new QuteElementType("IF_SECTION");
  IElementType IF_TAG = new QuteElementType("IF_TAG");
  IElementType INCLUDE_BRANCH = new QuteElementType("INCLUDE_BRANCH");
  IElementType INCLUDE_END_TAG = new QuteElementType("INCLUDE_END_TAG");
  IElementType INCLUDE_SECTION = new QuteElementType("INCLUDE_SECTION");
  IElementType INCLUDE_SINGLE_TAG = new QuteElementType("INCLUDE_SINGLE_TAG");
  IElementType INCLUDE_TAG = new QuteElementType("INCLUDE_TAG");
  IElementType INCLUDE_TEMPLATE_PATH = new QuteElementType("INCLUDE_TEMPLATE_PATH");
  IElementType INCLUSION_EXPR = new QuteElementType("INCLUSION_EXPR");
  IElementType INCLUSION_OP = new QuteElementType("INCLUSION_OP");
  IElementType INDEX = new QuteElementType("INDEX");
  IElementType INSERT_BRANCH = new QuteElementType("INSERT_BRANCH");
  IElementType INSERT_END_TAG = new QuteElementType("INSERT_END_TAG");
  IElementType INSERT_SECTION = new QuteElementType("INSERT_SECTION");
  IElementType INSERT_TAG = new QuteElementType("INSERT_TAG");
  IElementType IS_BRANCH = new QuteElementType("IS_BRANCH");
  IElementType IS_TAG = new QuteElementType("IS_TAG");
  IElementType LET_BRANCH = new QuteElementType("LET_BRANCH");
  IElementType LET_END_TAG = new QuteElementType("LET_END_TAG");
  IElementType LET_SECTION = new QuteElementType("LET_SECTION");
  IElementType LET_TAG = new QuteElementType("LET_TAG");
  IElementType LOGICAL_EXPR = new QuteElementType("LOGICAL_EXPR");
  IElementType LOGICAL_OP = new QuteElementType("LOGICAL_OP");
  IElementType NAMESPACE_EXPR = new QuteElementType("NAMESPACE_EXPR");
  IElementType NEGATION_EXPR = new QuteElementType("NEGATION_EXPR");
  IElementType NULL_EXPR = new QuteElementType("NULL_EXPR");
  IElementType NUMBER_EXPR = new QuteElementType("NUMBER_EXPR");
  IElementType PARAM_DECLARATION = new QuteElementType("PARAM_DECLARATION");
  IElementType PARENTHESIZED_EXPR = new QuteElementType("PARENTHESIZED_EXPR");
  IElementType PARTIAL_COMPARE_EXPR = new QuteElementType("PARTIAL_COMPARE_EXPR");
  IElementType PARTIAL_INCLUSION_EXPR = new QuteElementType("PARTIAL_INCLUSION_EXPR");
  IElementType QUALIFIER = new QuteElementType("QUALIFIER");
  IElementType REFERENCE_EXPR = new QuteElementType("REFERENCE_EXPR");
  /**
   * SECTION has no factory branch either. Only the named section types, such as FOR_SECTION or
   * WITH_SECTION, are wrapped.
   */
  IElementType SECTION = new QuteElementType("SECTION");
  IElementType SET_BRANCH = new QuteElementType("SET_BRANCH");
  IElementType SET_END_TAG = new QuteElementType("SET_END_TAG");
  IElementType SET_SECTION = new QuteElementType("SET_SECTION");
  IElementType SET_TAG = new QuteElementType("SET_TAG");
  IElementType SHORT_END_TAG = new QuteElementType("SHORT_END_TAG");
  IElementType SIMPLE_TYPE = new QuteElementType("SIMPLE_TYPE");
  IElementType SQ_STRING_EXPR = new QuteElementType("SQ_STRING_EXPR");
  /**
   * STRING_EXPR has no factory branch. DQ_STRING_EXPR and SQ_STRING_EXPR are the two string types
   * that createElement wraps.
   */
  IElementType STRING_EXPR = new QuteElementType("STRING_EXPR");
  IElementType SWITCH_END_TAG = new QuteElementType("SWITCH_END_TAG");
  IElementType SWITCH_SECTION = new QuteElementType("SWITCH_SECTION");
  IElementType SWITCH_TAG = new QuteElementType("SWITCH_TAG");
  IElementType TERNARY_EXPR = new QuteElementType("TERNARY_EXPR");
  IElementType TYPESAFE_EXPR = new QuteElementType("TYPESAFE_EXPR");
  IElementType TYPE_DECLARATION = new QuteElementType("TYPE_DECLARATION");
  IElementType UNPARSED = new QuteElementType("UNPARSED");
  IElementType VALUE = new QuteElementType("VALUE");
  IElementType WHEN_END_TAG = new QuteElementType("WHEN_END_TAG");
  IElementType WHEN_SECTION = new QuteElementType("WHEN_SECTION");
  IElementType WHEN_TAG = new QuteElementType("WHEN_TAG");
  IElementType WITH_BRANCH = new QuteElementType("WITH_BRANCH");
  IElementType WITH_END_TAG = new QuteElementType("WITH_END_TAG");
  IElementType WITH_SECTION = new QuteElementType("WITH_SECTION");
  IElementType WITH_TAG = new QuteElementType("WITH_TAG");

  /**
   * The token types start here and are built as QuteTokenType rather than QuteElementType. None of
   * them has a factory branch. Their strings come in two kinds: literal spellings such as "&&" or
   * "#for", and words such as INTEGER, IDENTIFIER or string_content.
   */
  IElementType AND = new QuteTokenType("and");
  /**
   * Word and symbol spellings are separate objects. AND pairs with AND_AND, OR with OR_OR, EQ with
   * EQUAL, NE with NOT_EQUAL, GT with GREATER, GE with GREATER_OR_EQUAL, LT with LESS and LE with
   * LESS_OR_EQUAL. Because comparison is by identity, code that accepts both forms must test both
   * constants.
   */
  IElementType AND_AND = new QuteTokenType("&&");
  IElementType ASSIGN = new QuteTokenType("=");
  IElementType AT_SIGN = new QuteTokenType("@");
  /**
   * Opening tokens are spelled with '#' and closing tokens with '/', as in FOR_START "#for" and
   * FOR_END "/for". CASE_START, IS_START, ELSE and ELSE_IF have no matching end constant in this
   * list.
   */
  IElementType CASE_START = new QuteTokenType("#case");
  IElementType COLON = new QuteTokenType(":");
  IElementType COMMA = new QuteTokenType(",");
  /**
   * The comment delimiters are spelled "{!" and "!}". They are separate tokens from EXPR_START and
   * EXPR_END, and no composite element type is declared for comments.
   */
  IElementType COMMENT_END = new QuteTokenType("!}");
  IElementType COMMENT_START = new QuteTokenType("{!");
  /**
   * Unlike the other start and end tokens, the custom ones carry plain words instead of a '#' or
   * '/' spelling. Other code therefore cannot find them by their spelling alone.
   */
  IElementType CUSTOM_END = new QuteTokenType("custom_end");
  IElementType CUSTOM_START = new QuteTokenType("custom_start");
  IElementType DOT = new QuteTokenType(".");
  /**
   * DOUBLE, FLOAT, INTEGER and LONG are four distinct numeric token constants named by category
   * rather than spelling. A check for a numeric literal has to list all four.
   */
  IElementType DOUBLE = new QuteTokenType("DOUBLE");
  IElementType DOUBLE_QUOTE = new QuteTokenType("\"");
  IElementType EACH_END = new QuteTokenType("/each");
  IElementType EACH_START = new QuteTokenType("#each");
  IElementType ELSE = new QuteTokenType("#else");
  /**
   * "#else if" is a single token whose string contains a space. It is a different object from
   * ELSE, so an ELSE test does not match it.
   */
  IElementType ELSE_IF = new QuteTokenType("#else if");
  IElementType ELVIS = new QuteTokenType("?:");
  /**
   * EQ holds the word form "eq", while EQUAL holds "==". The same split applies to the other
   * comparison pairs.
   */
  IElementType EQ = new QuteTokenType("eq");
  IElementType EQUAL = new QuteTokenType("==");
  IElementType EVAL_END = new QuteTokenType("/eval");
  IElementType EVAL_START = new QuteTokenType("#eval");
  /**
   * The plain expression delimiters are "{" and "}". Comments and unparsed blocks have their own
   * two-character delimiters, "{!" "!}" and "{|" "|}".
   */
  IElementType EXPR_END = new QuteTokenType("}");
  IElementType EXPR_START = new QuteTokenType("{");
  IElementType FALSE = new QuteTokenType("false");
  IElementType FLOAT = new QuteTokenType("FLOAT");
  IElementType FOR_END = new QuteTokenType("/for");
  IElementType FOR_START = new QuteTokenType("#for");
  IElementType GE = new QuteTokenType("ge");
  IElementType GREATER = new QuteTokenType(">");
  IElementType GREATER_OR_EQUAL = new QuteTokenType(">=");
  IElementType GT = new QuteTokenType("gt");
  /**
   * IDENTIFIER carries a category word, not a spelling. Words such as "in", "is" and "null" have
   * their own constants.
   */
  IElementType IDENTIFIER = new QuteTokenType("IDENTIFIER");
  IElementType IF_END = new QuteTokenType("/if");
  IElementType IF_START = new QuteTokenType("#if");
  /**
   * IN ("in") and NOT_IN ("!in") are separate objects, and so is NI ("ni"), declared further down.
   */
  IElementType IN = new QuteTokenType("in");
  IElementType INCLUDE_END = new QuteTokenType("/include");
  IElementType INCLUDE_START = new QuteTokenType("#include");
  IElementType INSERT_END = new QuteTokenType("/insert");
  IElementType INSERT_START = new QuteTokenType("#insert");
  IElementType INTEGER = new QuteTokenType("INTEGER");
  IElementType IS = new QuteTokenType("is");
  IElementType IS_START = new QuteTokenType("#is");
  IElementType LBRACKET = new QuteTokenType("[");
  IElementType LE = new QuteTokenType("le");
  IElementType LESS = new QuteTokenType("<");
  IElementType LESS_OR_EQUAL = new QuteTokenType("<=");
  IElementType LET_END = new QuteTokenType("/let");
  IElementType LET_START = new QuteTokenType("#let");
  IElementType LONG = new QuteTokenType("LONG");
  IElementType LPARENTH = new QuteTokenType("(");
  IElementType LT = new QuteTokenType("lt");
  IElementType MINUS = new QuteTokenType("-");
  IElementType MODULO = new QuteTokenType("%");
  IElementType MULTIPLY = new QuteTokenType("*");
  IElementType NE = new QuteTokenType("ne");
  IElementType NI = new QuteTokenType("ni");
  IElementType NOT = new QuteTokenType("!");
  IElementType NOT_EQUAL = new QuteTokenType("!=");
  IElementType NOT_IN = new QuteTokenType("!in");
  /**
   * NOT_NOT carries "not", while NOT carries "!". The two are distinct constants.
   */
  IElementType NOT_NOT = new QuteTokenType("not");
  IElementType NULL = new QuteTokenType("null");
  IElementType OR = new QuteTokenType("or");
  IElementType OR_OR = new QuteTokenType("||");
  IElementType PLUS = new QuteTokenType("+");
  IElementType QUEST = new QuteTokenType("?");
  IElementType RBRACKET = new QuteTokenType("]");
  IElementType RPARENTH = new QuteTokenType(")");
  IElementType SEMICOLON = new QuteTokenType(";");
  IElementType SET_END = new QuteTokenType("/set");
  IElementType SET_START = new QuteTokenType("#set");
  /**
   * SHARP and SLASH are the bare "#" and "/" characters. They are different objects from the
   * combined tokens such as "#for" or "/for", so a SHARP test does not match FOR_START.
   */
  IElementType SHARP = new QuteTokenType("#");
  IElementType SINGLE_QUOTE = new QuteTokenType("'");
  IElementType SLASH = new QuteTokenType("/");
  /**
   * STRING_CONTENT is a category token used alongside DOUBLE_QUOTE and SINGLE_QUOTE. Like every
   * token here, it gets no wrapper from the factory.
   */
  IElementType STRING_CONTENT = new QuteTokenType("string_content");
  IElementType SWITCH_END = new QuteTokenType("/switch");
  IElementType SWITCH_START = new QuteTokenType("#switch");
  IElementType TRUE = new QuteTokenType("true");
  /**
   * UNPARSED_CONTENT sits between UNPARSED_START "{|" and UNPARSED_END "|}". The composite
   * UNPARSED type is the one that receives a wrapper.
   */
  IElementType UNPARSED_CONTENT = new QuteTokenType("unparsed_content");
  IElementType UNPARSED_END = new QuteTokenType("|}");
  IElementType UNPARSED_START = new QuteTokenType("{|");
  IElementType WHEN_END = new QuteTokenType("/when");
  /**
   * Each of the when and with sections has a start and an end token here, matching the WHEN_* and
   * WITH_* composite types that do have factory branches.
   */
  IElementType WHEN_START = new QuteTokenType("#when");
  IElementType WITH_END = new QuteTokenType("/with");
  IElementType WITH_START = new QuteTokenType("#with");

}
