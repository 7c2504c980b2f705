/*
 * Declares one IElementType constant for each Thymes syntax-tree node kind and each token kind,
 * and maps composite node types to their PSI implementation classes. The constants are interface
 * fields, so each one is created once when the interface initializes and is shared by every user.
 * Factory.createElement reads the element type of an AST node and walks an if-else chain of
 * identity checks over the composite constants. On a match it returns a new implementation object
 * built around that same node. A type with no branch ends in an AssertionError.
 */
package com.intellij.thymeleaf.lang.lexer;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.thymeleaf.lang.psi.impl.ThymesConditionalExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesDefaultConditionalExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELBinaryAdditionExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELBinaryConditionExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELBinaryMultiplyExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELMethodCallExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELMultiSelectExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELReferencedVariableImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELSelectExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELSliceExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELUnaryExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesELVariableImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesElStaticMemberSelectExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesElStaticSelectionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesHtmlNumberSymbolImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesIterableVariableImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesIterateExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesIterateVariablesImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesLiteralExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesLiteralSubstitutionMessageExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesLiteralSubstitutionsImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesLocalVariableNameImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesLocalVariablesInitExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesMessageArgumentImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesMessagePreprocessingExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesMessagePropertyKeyImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesMessagesExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesOgnlExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesOgnlPreprocessingExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesOgnlTernaryExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesParameterListImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesParenthesizedExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesPathTemplateSelectorImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesSelectionsExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesSelectionsPreprocessingExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesServerRelatedUrlImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesSpringElInstanceofExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesSpringElTypesExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesSpringSecuritySimpleConditionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesStatusVariableImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateFragmentExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateFragmentImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateFragmentNameImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateFragmentParamNameImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateFragmentRootExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateJQuerySelectorImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateJQueryShortSelectorImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateMethodExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateNameImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateNameSelectorExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateParamNameImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateSelectionExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateSelectorExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateXPathConditionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateXPathNodeImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTemplateXPathSelectorImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesTextIdentifierImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlExpressionPathIdentifierImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlExpressionPathImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlNameIdentifierImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlParametersImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlPathParenthesizedExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlTemplateExpressionPathImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesUrlTemplateVariableImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesVariableInitExpressionImpl;
import com.intellij.thymeleaf.lang.psi.impl.ThymesVariableInitializerImpl;

/**
 * Thymes composite element and token types.
 */
public interface ThymesElementTypes
{
    /**
     * Composite node types start here. Interface fields are implicitly public static final, so
     * each constant is one shared instance and Factory.createElement can test it with == rather
     * than equals. In this block the string passed to each constructor is the field's own name;
     * for example, CONDITIONAL_EXPRESSION receives "CONDITIONAL_EXPRESSION".
     */
    IElementType CONDITIONAL_EXPRESSION = new ThymesElementType("CONDITIONAL_EXPRESSION");
    IElementType DEFAULT_CONDITIONAL_EXPRESSION = new ThymesElementType("DEFAULT_CONDITIONAL_EXPRESSION");
    /**
     * The addition, condition and multiply forms are three separate node types. Each one maps to
     * its own implementation class in Factory, so code that inspects PSI by class has to handle
     * all three rather than one shared binary class.
     */
    IElementType EL_BINARY_ADDITION_EXPRESSION = new ThymesElementType("EL_BINARY_ADDITION_EXPRESSION");
    IElementType EL_BINARY_CONDITION_EXPRESSION = new ThymesElementType("EL_BINARY_CONDITION_EXPRESSION");
    IElementType EL_BINARY_MULTIPLY_EXPRESSION = new ThymesElementType("EL_BINARY_MULTIPLY_EXPRESSION");
    IElementType EL_EXPRESSION = new ThymesElementType("EL_EXPRESSION");
    IElementType EL_METHOD_CALL_EXPRESSION = new ThymesElementType("EL_METHOD_CALL_EXPRESSION");
    IElementType EL_MULTI_SELECT_EXPRESSION = new ThymesElementType("EL_MULTI_SELECT_EXPRESSION");
    IElementType EL_REFERENCED_VARIABLE = new ThymesElementType("EL_REFERENCED_VARIABLE");
    IElementType EL_SELECT_EXPRESSION = new ThymesElementType("EL_SELECT_EXPRESSION");
    IElementType EL_SLICE_EXPRESSION = new ThymesElementType("EL_SLICE_EXPRESSION");
    IElementType EL_STATIC_MEMBER_SELECT_EXPRESSION = new ThymesElementType("EL_STATIC_MEMBER_SELECT_EXPRESSION");
    IElementType EL_STATIC_SELECTION = new ThymesElementType("EL_STATIC_SELECTION");
    IElementType EL_UNARY_EXPRESSION = new ThymesElementType("EL_UNARY_EXPRESSION");
    IElementType EL_VARIABLE = new ThymesElementType("EL_VARIABLE");
    IElementType HTML_NUMBER_SYMBOL = new ThymesElementType("HTML_NUMBER_SYMBOL");
    IElementType ITERABLE_VARIABLE = new ThymesElementType("ITERABLE_VARIABLE");
    IElementType ITERATED_EXPRESSION = new ThymesElementType("ITERATED_EXPRESSION");
    IElementType ITERATE_EXPRESSION = new ThymesElementType("ITERATE_EXPRESSION");
    IElementType ITERATE_VARIABLES = new ThymesElementType("ITERATE_VARIABLES");
    IElementType LITERAL_EXPRESSION = new ThymesElementType("LITERAL_EXPRESSION");
    IElementType LITERAL_SUBSTITUTIONS = new ThymesElementType("LITERAL_SUBSTITUTIONS");
    IElementType LITERAL_SUBSTITUTION_MESSAGE_EXPRESSION = new ThymesElementType("LITERAL_SUBSTITUTION_MESSAGE_EXPRESSION");
    IElementType LOCAL_VARIABLES_INIT_EXPRESSION = new ThymesElementType("LOCAL_VARIABLES_INIT_EXPRESSION");
    IElementType LOCAL_VARIABLE_NAME = new ThymesElementType("LOCAL_VARIABLE_NAME");
    IElementType MESSAGES_EXPRESSION = new ThymesElementType("MESSAGES_EXPRESSION");
    IElementType MESSAGE_ARGUMENT = new ThymesElementType("MESSAGE_ARGUMENT");
    /**
     * The preprocessing node types here and at OGNL_PREPROCESSING_EXPRESSION and
     * SELECTIONS_PREPROCESSING_EXPRESSION are separate from MESSAGES_EXPRESSION, OGNL_EXPRESSION
     * and SELECTIONS_EXPRESSION. Each one has its own Factory branch and class, so a check against
     * the plain type does not match the preprocessing one.
     */
    IElementType MESSAGE_PREPROCESSING_EXPRESSION = new ThymesElementType("MESSAGE_PREPROCESSING_EXPRESSION");
    IElementType MESSAGE_PROPERTY_KEY = new ThymesElementType("MESSAGE_PROPERTY_KEY");
    IElementType OGNL_EXPRESSION = new ThymesElementType("OGNL_EXPRESSION");
    IElementType OGNL_PREPROCESSING_EXPRESSION = new ThymesElementType("OGNL_PREPROCESSING_EXPRESSION");
    IElementType OGNL_TERNARY_EXPRESSION = new ThymesElementType("OGNL_TERNARY_EXPRESSION");
    IElementType PARAMETER_LIST = new ThymesElementType("PARAMETER_LIST");
    IElementType PARENTHESIZED_EXPRESSION = new ThymesElementType("PARENTHESIZED_EXPRESSION");
    IElementType PATH_TEMPLATE_SELECTOR = new ThymesElementType("PATH_TEMPLATE_SELECTOR");
    IElementType SELECTIONS_EXPRESSION = new ThymesElementType("SELECTIONS_EXPRESSION");
    IElementType SELECTIONS_PREPROCESSING_EXPRESSION = new ThymesElementType("SELECTIONS_PREPROCESSING_EXPRESSION");
    IElementType SERVER_RELATED_URL = new ThymesElementType("SERVER_RELATED_URL");
    IElementType SPRING_EL_INSTANCEOF_EXPRESSION = new ThymesElementType("SPRING_EL_INSTANCEOF_EXPRESSION");
    IElementType SPRING_EL_TYPES_EXPRESSION = new ThymesElementType("SPRING_EL_TYPES_EXPRESSION");
    IElementType SPRING_SECURITY_SIMPLE_CONDITION = new ThymesElementType("SPRING_SECURITY_SIMPLE_CONDITION");
    IElementType STATUS_VARIABLE = new ThymesElementType("STATUS_VARIABLE");
    IElementType TEMPLATE_FRAGMENT = new ThymesElementType("TEMPLATE_FRAGMENT");
    IElementType TEMPLATE_FRAGMENT_EXPRESSION = new ThymesElementType("TEMPLATE_FRAGMENT_EXPRESSION");
    IElementType TEMPLATE_FRAGMENT_NAME = new ThymesElementType("TEMPLATE_FRAGMENT_NAME");
    IElementType TEMPLATE_FRAGMENT_PARAM_NAME = new ThymesElementType("TEMPLATE_FRAGMENT_PARAM_NAME");
    IElementType TEMPLATE_FRAGMENT_ROOT_EXPRESSION = new ThymesElementType("TEMPLATE_FRAGMENT_ROOT_EXPRESSION");
    IElementType TEMPLATE_J_QUERY_SELECTOR = new ThymesElementType("TEMPLATE_J_QUERY_SELECTOR");
    IElementType TEMPLATE_J_QUERY_SHORT_SELECTOR = new ThymesElementType("TEMPLATE_J_QUERY_SHORT_SELECTOR");
    IElementType TEMPLATE_METHOD_EXPRESSION = new ThymesElementType("TEMPLATE_METHOD_EXPRESSION");
    IElementType TEMPLATE_NAME = new ThymesElementType("TEMPLATE_NAME");
    IElementType TEMPLATE_NAME_SELECTOR_EXPRESSION = new ThymesElementType("TEMPLATE_NAME_SELECTOR_EXPRESSION");
    IElementType TEMPLATE_PARAM_NAME = new ThymesElementType("TEMPLATE_PARAM_NAME");
    IElementType TEMPLATE_SELECTION_EXPRESSION = new ThymesElementType("TEMPLATE_SELECTION_EXPRESSION");
    IElementType TEMPLATE_SELECTOR_EXPRESSION = new ThymesElementType("TEMPLATE_SELECTOR_EXPRESSION");
    IElementType TEMPLATE_X_PATH_CONDITION = new ThymesElementType("TEMPLATE_X_PATH_CONDITION");
    IElementType TEMPLATE_X_PATH_NODE = new ThymesElementType("TEMPLATE_X_PATH_NODE");
    IElementType TEMPLATE_X_PATH_SELECTOR = new ThymesElementType("TEMPLATE_X_PATH_SELECTOR");
    IElementType TEXT_IDENTIFIER = new ThymesElementType("TEXT_IDENTIFIER");
    IElementType URL_EXPRESSION = new ThymesElementType("URL_EXPRESSION");
    IElementType URL_EXPRESSION_PATH = new ThymesElementType("URL_EXPRESSION_PATH");
    IElementType URL_EXPRESSION_PATH_IDENTIFIER = new ThymesElementType("URL_EXPRESSION_PATH_IDENTIFIER");
    IElementType URL_NAME_IDENTIFIER = new ThymesElementType("URL_NAME_IDENTIFIER");
    IElementType URL_PARAMETERS = new ThymesElementType("URL_PARAMETERS");
    IElementType URL_PATH_PARENTHESIZED_EXPRESSION = new ThymesElementType("URL_PATH_PARENTHESIZED_EXPRESSION");
    IElementType URL_TEMPLATE_EXPRESSION_PATH = new ThymesElementType("URL_TEMPLATE_EXPRESSION_PATH");
    IElementType URL_TEMPLATE_VARIABLE = new ThymesElementType("URL_TEMPLATE_VARIABLE");
    IElementType VARIABLE_INITIALIZER = new ThymesElementType("VARIABLE_INITIALIZER");
    IElementType VARIABLE_INIT_EXPRESSION = new ThymesElementType("VARIABLE_INIT_EXPRESSION");

    /**
     * Token types start here. For punctuation and keywords, the constructor string is the literal
     * source text, such as "&&" or "instanceof". For tokens whose text varies, it is a class label
     * such as IDENTIFIER or STRING_LITERAL. None of these token types appears in Factory, so
     * passing a token node to createElement reaches its AssertionError.
     */
    IElementType AND = new ThymesElementType("and");
    /**
     * Several operators exist in both word and symbol form: AND "and" beside AND_AND "&&", OR
     * beside OR_OR, DIV beside DIVISION "/", MOD beside MODULO, EQ beside EQUAL, NE beside
     * NOT_EQUAL, GT, GE, LT and LE beside the comparison symbols, and NOT_KEYWORD beside NOT. Each
     * form is its own instance, so an identity check against one form never matches the other.
     */
    IElementType AND_AND = new ThymesElementType("&&");
    IElementType ASSIGN = new ThymesElementType("=");
    IElementType COMMA = new ThymesElementType(",");
    IElementType CONCAT = new ThymesElementType("+=");
    IElementType DIV = new ThymesElementType("div");
    IElementType DIVISION = new ThymesElementType("/");
    IElementType DOT = new ThymesElementType(".");
    /**
     * "?:" is one token type, separate from QUEST "?" and SEMICOLON ":". A comparison against
     * QUEST alone does not match it.
     */
    IElementType ELVIS = new ThymesElementType("?:");
    IElementType EMPTY = new ThymesElementType("empty");
    IElementType EQ = new ThymesElementType("eq");
    IElementType EQUAL = new ThymesElementType("==");
    IElementType ESCAPED_STRING_LITERAL = new ThymesElementType("ESCAPED_STRING_LITERAL");
    /**
     * This is the only token type whose text is "}". The single-brace starts OGNL_EXPR_START,
     * MESSAGE_EXPR_START, SELECTIONS_EXPR_START, URL_EXPR_START and FRAGMENT_EXPR_START, and the
     * plain LBRACE, have no closing type of their own besides this one.
     */
    IElementType EXPR_END = new ThymesElementType("}");
    /**
     * FALSE, TRUE and NULL are keyword token types of their own, not members of a class label like
     * STRING_LITERAL. Code that looks for literal tokens has to name them separately, as it does
     * the two numeric types INTEGER_LITERAL and FLOATING_POINT_LITERAL.
     */
    IElementType FALSE = new ThymesElementType("false");
    IElementType FLOATING_POINT_LITERAL = new ThymesElementType("FLOATING_POINT_LITERAL");
    IElementType FRAGMENT_EXPR_START = new ThymesElementType("~{");
    IElementType GE = new ThymesElementType("ge");
    IElementType GREATER = new ThymesElementType(">");
    IElementType GREATER_OR_EQUAL = new ThymesElementType(">=");
    IElementType GT = new ThymesElementType("gt");
    IElementType HTML_ENTITY_REF = new ThymesElementType("HTML_ENTITY_REF");
    IElementType IDENTIFIER = new ThymesElementType("IDENTIFIER");
    IElementType INSTANCEOF = new ThymesElementType("instanceof");
    IElementType INTEGER_LITERAL = new ThymesElementType("INTEGER_LITERAL");
    IElementType LBRACE = new ThymesElementType("{");
    IElementType LBRACKET = new ThymesElementType("[");
    IElementType LE = new ThymesElementType("le");
    IElementType LESS = new ThymesElementType("<");
    IElementType LESS_OR_EQUAL = new ThymesElementType("<=");
    IElementType LPARENTH = new ThymesElementType("(");
    IElementType LT = new ThymesElementType("lt");
    IElementType MESSAGE_EXPR_START = new ThymesElementType("#{");
    /**
     * The three "__"-prefixed starts, "__#{", "__${" and "__*{", are distinct token types from
     * "#{", "${" and "*{". PREPROCESSING_END "}__" is the only end token with trailing
     * underscores, while the unprefixed starts pair by text with EXPR_END "}".
     */
    IElementType MESSAGE_PREPROCESSING_START = new ThymesElementType("__#{");
    IElementType MINUS = new ThymesElementType("-");
    IElementType MOD = new ThymesElementType("mod");
    IElementType MODULO = new ThymesElementType("%");
    IElementType MULTIPLY = new ThymesElementType("*");
    IElementType NE = new ThymesElementType("ne");
    IElementType NOT = new ThymesElementType("!");
    IElementType NOT_EQUAL = new ThymesElementType("!=");
    IElementType NOT_KEYWORD = new ThymesElementType("not");
    IElementType NULL = new ThymesElementType("null");
    /**
     * "?." is its own token type beside DOT "."; an identity test for DOT does not match it.
     */
    IElementType NULLABLE_DOT = new ThymesElementType("?.");
    IElementType OGNL_EXPR_START = new ThymesElementType("${");
    IElementType OGNL_PREPROCESSING_START = new ThymesElementType("__${");
    IElementType OR = new ThymesElementType("or");
    IElementType OR_OR = new ThymesElementType("||");
    IElementType PLUS = new ThymesElementType("+");
    IElementType PREPROCESSING_END = new ThymesElementType("}__");
    IElementType QUEST = new ThymesElementType("?");
    IElementType RBRACKET = new ThymesElementType("]");
    IElementType RPARENTH = new ThymesElementType(")");
    IElementType SELECTIONS_EXPR_START = new ThymesElementType("*{");
    IElementType SELECTIONS_PREPROCESSING_START = new ThymesElementType("__*{");
    /**
     * "::" is one token type rather than two SEMICOLON ":" tokens. SHARP "#" and TILDE "~" are
     * likewise separate from the multi-character starts MESSAGE_EXPR_START "#{" and
     * FRAGMENT_EXPR_START "~{" that begin with the same character.
     */
    IElementType SELECTOR = new ThymesElementType("::");
    IElementType SEMICOLON = new ThymesElementType(":");
    IElementType SHARP = new ThymesElementType("#");
    IElementType STRING_IDENTIFIER = new ThymesElementType("STRING_IDENTIFIER");
    IElementType STRING_LITERAL = new ThymesElementType("STRING_LITERAL");
    IElementType TILDE = new ThymesElementType("~");
    IElementType TRUE = new ThymesElementType("true");
    IElementType URL_EXPR_START = new ThymesElementType("@{");


    /**
     * A class nested in an interface is implicitly public and static, so callers reach
     * ThymesElementTypes.Factory.createElement without an instance. It keeps no state between
     * calls.
     */
    class Factory {
      /**
       * Expects a non-null node: getElementType() is called on it first, so a null node throws
       * NullPointerException before any branch runs. Each call returns a newly constructed
       * implementation object holding the node passed in, so two calls with the same node give two
       * distinct PsiElement objects.
       */
      public static PsiElement createElement(ASTNode node) {
        // The type is read once into a local, and every branch compares that same reference
        // instead of calling getElementType again.
        IElementType type = node.getElementType();
               // Identity comparison works because each constant is a single shared instance. A
               // second new ThymesElementType("CONDITIONAL_EXPRESSION") created elsewhere would
               // have the same name string but would not match here. The branches test distinct
               // constants, so their order changes only how many comparisons run before a hit.
               // There are 67 branches, and this first one costs one comparison.
               if (type == CONDITIONAL_EXPRESSION) {
          return new ThymesConditionalExpressionImpl(node);
        }
        else if (type == DEFAULT_CONDITIONAL_EXPRESSION) {
          return new ThymesDefaultConditionalExpressionImpl(node);
        }
        else if (type == EL_BINARY_ADDITION_EXPRESSION) {
          return new ThymesELBinaryAdditionExpressionImpl(node);
        }
        else if (type == EL_BINARY_CONDITION_EXPRESSION) {
          return new ThymesELBinaryConditionExpressionImpl(node);
        }
        else if (type == EL_BINARY_MULTIPLY_EXPRESSION) {
          return new ThymesELBinaryMultiplyExpressionImpl(node);
        }
        else if (type == EL_METHOD_CALL_EXPRESSION) {
          return new ThymesELMethodCallExpressionImpl(node);
        }
        else if (type == EL_MULTI_SELECT_EXPRESSION) {
          return new ThymesELMultiSelectExpressionImpl(node);
        }
        else if (type == EL_REFERENCED_VARIABLE) {
          return new ThymesELReferencedVariableImpl(node);
        }
        else if (type == EL_SELECT_EXPRESSION) {
          return new ThymesELSelectExpressionImpl(node);
        }
        else if (type == EL_SLICE_EXPRESSION) {
          return new ThymesELSliceExpressionImpl(node);
        }
        else if (type == EL_STATIC_MEMBER_SELECT_EXPRESSION) {
          // This branch and the next build classes spelled ThymesEl, while the neighbouring
          // branches build ThymesEL classes. A search by class-name prefix has to cover both
          // spellings.
          return new ThymesElStaticMemberSelectExpressionImpl(node);
        }
        else if (type == EL_STATIC_SELECTION) {
          return new ThymesElStaticSelectionImpl(node);
        }
        else if (type == EL_UNARY_EXPRESSION) {
          return new ThymesELUnaryExpressionImpl(node);
        }
        else if (type == EL_VARIABLE) {
          return new ThymesELVariableImpl(node);
        }
        else if (type == HTML_NUMBER_SYMBOL) {
          return new ThymesHtmlNumberSymbolImpl(node);
        }
        else if (type == ITERABLE_VARIABLE) {
          // ITERABLE_VARIABLE, ITERATE_EXPRESSION and ITERATE_VARIABLES each get a separate class,
          // as STATUS_VARIABLE does further down. Tree code that wants any one of them has to test
          // for that exact type.
          return new ThymesIterableVariableImpl(node);
        }
        else if (type == ITERATE_EXPRESSION) {
          return new ThymesIterateExpressionImpl(node);
        }
        else if (type == ITERATE_VARIABLES) {
          return new ThymesIterateVariablesImpl(node);
        }
        else if (type == LITERAL_EXPRESSION) {
          return new ThymesLiteralExpressionImpl(node);
        }
        else if (type == LITERAL_SUBSTITUTIONS) {
          return new ThymesLiteralSubstitutionsImpl(node);
        }
        else if (type == LITERAL_SUBSTITUTION_MESSAGE_EXPRESSION) {
          return new ThymesLiteralSubstitutionMessageExpressionImpl(node);
        }
        else if (type == LOCAL_VARIABLES_INIT_EXPRESSION) {
          return new ThymesLocalVariablesInitExpressionImpl(node);
        }
        else if (type == LOCAL_VARIABLE_NAME) {
          return new ThymesLocalVariableNameImpl(node);
        }
        else if (type == MESSAGES_EXPRESSION) {
          return new ThymesMessagesExpressionImpl(node);
        }
        else if (type == MESSAGE_ARGUMENT) {
          return new ThymesMessageArgumentImpl(node);
        }
        else if (type == MESSAGE_PREPROCESSING_EXPRESSION) {
          return new ThymesMessagePreprocessingExpressionImpl(node);
        }
        else if (type == MESSAGE_PROPERTY_KEY) {
          return new ThymesMessagePropertyKeyImpl(node);
        }
        else if (type == OGNL_EXPRESSION) {
          return new ThymesOgnlExpressionImpl(node);
        }
        else if (type == OGNL_PREPROCESSING_EXPRESSION) {
          // A node typed OGNL_PREPROCESSING_EXPRESSION becomes a
          // ThymesOgnlPreprocessingExpressionImpl, a different class from the one OGNL_EXPRESSION
          // yields. The message and selections preprocessing branches split the same way.
          return new ThymesOgnlPreprocessingExpressionImpl(node);
        }
        else if (type == OGNL_TERNARY_EXPRESSION) {
          return new ThymesOgnlTernaryExpressionImpl(node);
        }
        else if (type == PARAMETER_LIST) {
          return new ThymesParameterListImpl(node);
        }
        else if (type == PARENTHESIZED_EXPRESSION) {
          return new ThymesParenthesizedExpressionImpl(node);
        }
        else if (type == PATH_TEMPLATE_SELECTOR) {
          return new ThymesPathTemplateSelectorImpl(node);
        }
        else if (type == SELECTIONS_EXPRESSION) {
          return new ThymesSelectionsExpressionImpl(node);
        }
        else if (type == SELECTIONS_PREPROCESSING_EXPRESSION) {
          return new ThymesSelectionsPreprocessingExpressionImpl(node);
        }
        else if (type == SERVER_RELATED_URL) {
          return new ThymesServerRelatedUrlImpl(node);
        }
        else if (type == SPRING_EL_INSTANCEOF_EXPRESSION) {
          return new ThymesSpringElInstanceofExpressionImpl(node);
        }
        else if (type == SPRING_EL_TYPES_EXPRESSION) {
          return new ThymesSpringElTypesExpressionImpl(node);
        }
        else if (type == SPRING_SECURITY_SIMPLE_CONDITION) {
          return new ThymesSpringSecuritySimpleConditionImpl(node);
        }
        else if (type == STATUS_VARIABLE) {
          return new ThymesStatusVariableImpl(node);
        }
        else if (type == TEMPLATE_FRAGMENT) {
          // The template-fragment family, TEMPLATE_FRAGMENT, _EXPRESSION, _NAME, _PARAM_NAME and
          // _ROOT_EXPRESSION, maps one type to one class across these five consecutive branches.
          // Adding a sixth member means adding its own branch.
          return new ThymesTemplateFragmentImpl(node);
        }
        else if (type == TEMPLATE_FRAGMENT_EXPRESSION) {
          return new ThymesTemplateFragmentExpressionImpl(node);
        }
        else if (type == TEMPLATE_FRAGMENT_NAME) {
          return new ThymesTemplateFragmentNameImpl(node);
        }
        else if (type == TEMPLATE_FRAGMENT_PARAM_NAME) {
          return new ThymesTemplateFragmentParamNameImpl(node);
        }
        else if (type == TEMPLATE_FRAGMENT_ROOT_EXPRESSION) {
          return new ThymesTemplateFragmentRootExpressionImpl(node);
        }
        else if (type == TEMPLATE_J_QUERY_SELECTOR) {
          return new ThymesTemplateJQuerySelectorImpl(node);
        }
        else if (type == TEMPLATE_J_QUERY_SHORT_SELECTOR) {
          return new ThymesTemplateJQueryShortSelectorImpl(node);
        }
        else if (type == TEMPLATE_METHOD_EXPRESSION) {
          return new ThymesTemplateMethodExpressionImpl(node);
        }
        else if (type == TEMPLATE_NAME) {
          return new ThymesTemplateNameImpl(node);
        }
        else if (type == TEMPLATE_NAME_SELECTOR_EXPRESSION) {
          return new ThymesTemplateNameSelectorExpressionImpl(node);
        }
        else if (type == TEMPLATE_PARAM_NAME) {
          return new ThymesTemplateParamNameImpl(node);
        }
        else if (type == TEMPLATE_SELECTION_EXPRESSION) {
          return new ThymesTemplateSelectionExpressionImpl(node);
        }
        else if (type == TEMPLATE_SELECTOR_EXPRESSION) {
          return new ThymesTemplateSelectorExpressionImpl(node);
        }
        else if (type == TEMPLATE_X_PATH_CONDITION) {
          return new ThymesTemplateXPathConditionImpl(node);
        }
        else if (type == TEMPLATE_X_PATH_NODE) {
          return new ThymesTemplateXPathNodeImpl(node);
        }
        else if (type == TEMPLATE_X_PATH_SELECTOR) {
          return new ThymesTemplateXPathSelectorImpl(node);
        }
        else if (type == TEXT_IDENTIFIER) {
          return new ThymesTextIdentifierImpl(node);
        }
        else if (type == URL_EXPRESSION) {
          // The URL family runs through the next eight branches, from URL_EXPRESSION down to
          // URL_TEMPLATE_VARIABLE. These sit near the end of the chain, so a URL_EXPRESSION node
          // is matched on the 58th comparison.
          return new ThymesUrlExpressionImpl(node);
        }
        else if (type == URL_EXPRESSION_PATH) {
          return new ThymesUrlExpressionPathImpl(node);
        }
        else if (type == URL_EXPRESSION_PATH_IDENTIFIER) {
          return new ThymesUrlExpressionPathIdentifierImpl(node);
        }
        else if (type == URL_NAME_IDENTIFIER) {
          return new ThymesUrlNameIdentifierImpl(node);
        }
        else if (type == URL_PARAMETERS) {
          return new ThymesUrlParametersImpl(node);
        }
        else if (type == URL_PATH_PARENTHESIZED_EXPRESSION) {
          return new ThymesUrlPathParenthesizedExpressionImpl(node);
        }
        else if (type == URL_TEMPLATE_EXPRESSION_PATH) {
          return new ThymesUrlTemplateExpressionPathImpl(node);
        }
        else if (type == URL_TEMPLATE_VARIABLE) {
          return new ThymesUrlTemplateVariableImpl(node);
        }
        else if (type == VARIABLE_INITIALIZER) {
          return new ThymesVariableInitializerImpl(node);
        }
        else if (type == VARIABLE_INIT_EXPRESSION) {
          // This is the last branch. A VARIABLE_INIT_EXPRESSION node matches only after the 66
          // earlier checks have failed, which is the longest successful path through the chain.
          return new ThymesVariableInitExpressionImpl(node);
        }
        // Reached only when all 67 identity checks fail. This happens for any token type from the
        // second block, for a type belonging to another language, and for a composite constant
        // above that has no else-if here. Adding a new composite type therefore needs a matching
        // branch in this chain, or building its PSI ends in this error. The message appends the
        // type's toString(), so the unmatched type shows up in the failure text.
        throw new AssertionError("Unknown element type: " + type);
      }
    }
}
