/*
 * Builds a PSI tree for Qute templates from a token stream, using recursive descent over a
 * PsiBuilder. parseLight enters at file, which loops over file items: sections, output values,
 * unparsed blocks, or whatever QuteParserUtil.processCloseTags accepts. Each section rule reads an
 * opening tag through parse_tag or parse_single_tag, then nested file items, then optional
 * else-style branches and an end tag. The tag parsers hand the keyword-specific contents to small
 * parse_*_tag rules, which are passed in as method references. Expressions are parsed by expr and
 * expr_0 as a priority-driven operator loop, and the rules keep no mutable state of their own
 * beyond the shared builder and the nesting level l that QuteParserUtil uses to cap recursion
 * depth.
 */
package com.intellij.quarkus.qute.lang.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.LightPsiParser;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.PsiParser;
import com.intellij.lang.WhitespacesBinders;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import static com.intellij.lang.parser.GeneratedParserUtilBase._COLLAPSE_;
import static com.intellij.lang.parser.GeneratedParserUtilBase._LEFT_;
import static com.intellij.lang.parser.GeneratedParserUtilBase._NONE_;
import static com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypesGenerated.*;

/**
 * Serves both the tree-building PsiParser entry and the light variant. parse delegates to
 * parseLight and then asks the builder for the finished tree.
 */
public class QuteParser implements PsiParser, LightPsiParser {

  /**
   * getTreeBuilt needs the root marker that parseLight closes, so the two calls must run in this
   * order.
   */
  public ASTNode parse(IElementType t, PsiBuilder b) {
    parseLight(t, b);
    return b.getTreeBuilt();
  }

  /**
   * Wraps the builder through adapt_builder_ so the helpers can see EXTENDS_SETS_ and this parser.
   * It then opens a collapsing root section at level 0 and closes it as element type t, marked as
   * pinned, with TRUE_CONDITION as the condition for taking in input that file() left behind.
   */
  public void parseLight(IElementType t, PsiBuilder b) {
    boolean r;
    b = QuteParserUtil.adapt_builder_(t, b, this, EXTENDS_SETS_);
    Marker m = QuteParserUtil.enter_section_(b, 0, _COLLAPSE_, null);
    r = parse_root_(t, b);
    QuteParserUtil.exit_section_(b, 0, m, t, r, true, QuteParserUtil.TRUE_CONDITION);
  }

  /**
   * Instance hook for the root rule; the static grammar starts at depth 0.
   */
  protected boolean parse_root_(final IElementType t, final PsiBuilder b) {
    return parse_root_(t, b, 0);
  }

  /**
   * Every root element type t is parsed the same way: the whole input is read as a file, one level
   * below the root section.
   */
  static boolean parse_root_(IElementType t, PsiBuilder b, int l) {
    return file(b, l + 1);
  }

  /**
   * Four groups of element types that the builder helpers treat as related: sections, branches,
   * expressions and tags. When a rule opened with _COLLAPSE_ ends with one child node that covers
   * exactly its tokens, and that child shares a group with the rule's type, the outer node is
   * dropped. That is how section() leaves an IF_SECTION rather than a SECTION around an if block,
   * and how a short end tag stays a SHORT_END_TAG. The expression group also applies to the
   * left-wrapping done in expr_0.
   */
  public static final TokenSet[] EXTENDS_SETS_ = new TokenSet[] {
    QuteParserUtil.create_token_set_(SECTION, EACH_SECTION, EVAL_SECTION, FOR_SECTION, 
      IF_SECTION, INCLUDE_SECTION, INSERT_SECTION, LET_SECTION, 
      SET_SECTION, SWITCH_SECTION, WHEN_SECTION, WITH_SECTION, 
      CUSTOM_SECTION),
    QuteParserUtil.create_token_set_(CASE_BRANCH, CUSTOM_BRANCH, EACH_BRANCH, ELSE_BRANCH, 
      ELSE_IF_BRANCH, FOR_BRANCH, IF_BRANCH, INCLUDE_BRANCH, 
      INSERT_BRANCH, IS_BRANCH, LET_BRANCH, SET_BRANCH, 
      WITH_BRANCH),
    QuteParserUtil.create_token_set_(ARRAY_LENGTH_EXPR, BOOLEAN_EXPR, CALL_EXPR, COMPARE_EXPR, 
      DQ_STRING_EXPR, ELEMENT_EXPR, ELVIS_EXPR, EXPR, 
      IDENTIFIER_EXPR, INCLUSION_EXPR, LOGICAL_EXPR, NAMESPACE_EXPR, 
      NEGATION_EXPR, NULL_EXPR, NUMBER_EXPR, PARENTHESIZED_EXPR, 
      PARTIAL_COMPARE_EXPR, PARTIAL_INCLUSION_EXPR, REFERENCE_EXPR, SQ_STRING_EXPR, 
      STRING_EXPR, TERNARY_EXPR, TYPESAFE_EXPR),
    QuteParserUtil.create_token_set_(CASE_TAG, CUSTOM_END_TAG, CUSTOM_SINGLE_TAG, CUSTOM_TAG, 
      EACH_END_TAG, EACH_TAG, ELSE_IF_TAG, ELSE_TAG, 
      EVAL_TAG, FOR_END_TAG, FOR_TAG, IF_END_TAG, 
      IF_TAG, INCLUDE_END_TAG, INCLUDE_SINGLE_TAG, INCLUDE_TAG, 
      INSERT_END_TAG, INSERT_TAG, IS_TAG, LET_END_TAG, 
      LET_TAG, SET_END_TAG, SET_TAG, SHORT_END_TAG, 
      SWITCH_END_TAG, SWITCH_TAG, WHEN_END_TAG, WHEN_TAG, 
      WITH_END_TAG, WITH_TAG),
  };

  /* ********************************************************** */
  // LPARENTH (expr? (COMMA expr)*)? RPARENTH
  public static boolean args(PsiBuilder b, int l) {
    // Consuming LPARENTH pins the ARGS node, so it is kept even when the arguments or the RPARENTH
    // are absent; report_error_ records a failure inside but the closing paren is still tried.
    // Because the rule returns true whenever the paren was taken, expr_0 treats a call as always
    // successful.
    if (!QuteParserUtil.recursion_guard_(b, l, "args")) return false;
    if (!QuteParserUtil.nextTokenIs(b, LPARENTH)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, ARGS, null);
    r = QuteParserUtil.consumeToken(b, LPARENTH);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, args_1(b, l + 1));
    r = p && QuteParserUtil.consumeToken(b, RPARENTH) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (expr? (COMMA expr)*)?
  private static boolean args_1(PsiBuilder b, int l) {
    // Always succeeds, so an empty list, LPARENTH followed directly by RPARENTH, is valid.
    if (!QuteParserUtil.recursion_guard_(b, l, "args_1")) return false;
    args_1_0(b, l + 1);
    return true;
  }

  // expr? (COMMA expr)*
  private static boolean args_1_0(PsiBuilder b, int l) {
    // The leading expression is optional, so args_1_0_0 always succeeds and pins. A list such as
    // LPARENTH COMMA x RPARENTH therefore still parses, with an empty first slot.
    if (!QuteParserUtil.recursion_guard_(b, l, "args_1_0")) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = args_1_0_0(b, l + 1);
    p = r; // pin = 1
    r = r && args_1_0_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // expr?
  private static boolean args_1_0_0(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "args_1_0_0")) return false;
    expr(b, l + 1, -1);
    return true;
  }

  // (COMMA expr)*
  private static boolean args_1_0_1(PsiBuilder b, int l) {
    // Repeats COMMA expr pairs. empty_element_parsed_guard_ ends the loop if an iteration consumed
    // no tokens, which keeps a zero-width match from looping forever.
    if (!QuteParserUtil.recursion_guard_(b, l, "args_1_0_1")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!args_1_0_1_0(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "args_1_0_1", c)) break;
    }
    return true;
  }

  // COMMA expr
  private static boolean args_1_0_1_0(PsiBuilder b, int l) {
    // A COMMA pins the pair, so a trailing comma before RPARENTH reports an error at the absent
    // expression but keeps the comma in the tree. The next iteration then stops because no COMMA
    // follows.
    if (!QuteParserUtil.recursion_guard_(b, l, "args_1_0_1_0")) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, COMMA);
    p = r; // pin = 1
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // identifier_expr (ASSIGN expr)
  public static boolean assignment(PsiBuilder b, int l) {
    // Needs IDENTIFIER then ASSIGN, and pins only after ASSIGN. A bare identifier therefore fails
    // and rolls back, which lets callers such as param_declaration and the custom tag loop fall
    // back to a plain expression. IDENTIFIER ASSIGN with no value keeps the ASSIGNMENT node and
    // reports an error.
    if (!QuteParserUtil.recursion_guard_(b, l, "assignment")) return false;
    if (!QuteParserUtil.nextTokenIs(b, IDENTIFIER)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, ASSIGNMENT, null);
    r = identifier_expr(b, l + 1);
    r = r && QuteParserUtil.consumeToken(b, ASSIGN);
    p = r; // pin = 2
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // case_tag file_items?
  public static boolean case_branch(PsiBuilder b, int l) {
    // Branch shape shared by every *_branch rule: the opening tag pins the branch, then nested
    // file items are read until none match. The item loop always succeeds, so once the tag is read
    // the branch body cannot fail.
    if (!QuteParserUtil.recursion_guard_(b, l, "case_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, CASE_BRANCH, null);
    r = case_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    // Registered before the branch marker is closed, so the greedy binder attaches trailing
    // whitespace to this branch node instead of leaving it for whatever follows.
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_case_tag tag_end
  public static boolean case_tag(PsiBuilder b, int l) {
    // parse_tag checks EXPR_START and then the case-specific content. The plain enter/exit pair
    // labels the result CASE_TAG on success and rolls everything back on failure, so case_branch
    // fails cleanly when the tag holds a different keyword.
    if (!QuteParserUtil.recursion_guard_(b, l, "case_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_case_tag);
    QuteParserUtil.exit_section_(b, m, CASE_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // NOT_NOT | GT | GREATER | GE | GREATER_OR_EQUAL | LT | LESS | LE | LESS_OR_EQUAL | EQ | EQUAL | IS | NE | NOT_EQUAL
  public static boolean compare_op(PsiBuilder b, int l) {
    // Tries each comparison token and wraps the one found in a COMPARE_OP node. Every alternative
    // is a single distinct token type, so the order of the checks does not change the result. The
    // <compare op> label names this rule in expected-token lists.
    if (!QuteParserUtil.recursion_guard_(b, l, "compare_op")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, COMPARE_OP, "<compare op>");
    r = QuteParserUtil.consumeToken(b, NOT_NOT);
    if (!r) r = QuteParserUtil.consumeToken(b, GT);
    if (!r) r = QuteParserUtil.consumeToken(b, GREATER);
    if (!r) r = QuteParserUtil.consumeToken(b, GE);
    if (!r) r = QuteParserUtil.consumeToken(b, GREATER_OR_EQUAL);
    if (!r) r = QuteParserUtil.consumeToken(b, LT);
    if (!r) r = QuteParserUtil.consumeToken(b, LESS);
    if (!r) r = QuteParserUtil.consumeToken(b, LE);
    if (!r) r = QuteParserUtil.consumeToken(b, LESS_OR_EQUAL);
    if (!r) r = QuteParserUtil.consumeToken(b, EQ);
    if (!r) r = QuteParserUtil.consumeToken(b, EQUAL);
    if (!r) r = QuteParserUtil.consumeToken(b, IS);
    if (!r) r = QuteParserUtil.consumeToken(b, NE);
    if (!r) r = QuteParserUtil.consumeToken(b, NOT_EQUAL);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // custom_tag file_items?
  public static boolean custom_branch(PsiBuilder b, int l) {
    // Opening custom tag plus its body. It is reached only through the paired form of
    // custom_section, after the self-closing form has failed.
    if (!QuteParserUtil.recursion_guard_(b, l, "custom_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, CUSTOM_BRANCH, null);
    r = custom_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_custom_end_tag tag_end | short_end_tag
  public static boolean custom_end_tag(PsiBuilder b, int l) {
    // End tag shape: the named form is tried through parse_tag first, and if its keyword token is
    // absent parse_tag rolls back. The short form EXPR_START SLASH EXPR_END is then tried on the
    // same tokens, and _COLLAPSE_ leaves that case as a bare SHORT_END_TAG node.
    if (!QuteParserUtil.recursion_guard_(b, l, "custom_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, CUSTOM_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_custom_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // custom_single_tag | custom_branch custom_end_tag
  public static boolean custom_section(PsiBuilder b, int l) {
    // The self-closing form is tried first because both forms begin with the same tokens. Its rule
    // has no pin, so when SLASH EXPR_END do not follow, it rolls back completely and the paired
    // form starts again from EXPR_START.
    if (!QuteParserUtil.recursion_guard_(b, l, "custom_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = custom_single_tag(b, l + 1);
    if (!r) r = custom_section_1(b, l + 1);
    QuteParserUtil.exit_section_(b, m, CUSTOM_SECTION, r);
    return r;
  }

  // custom_branch custom_end_tag
  private static boolean custom_section_1(PsiBuilder b, int l) {
    // Unpinned. If no end tag follows the body, the opening tag and body are both rolled back,
    // custom_section fails, and parse_file_item moves on to its next alternative for the same
    // tokens.
    if (!QuteParserUtil.recursion_guard_(b, l, "custom_section_1")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = custom_branch(b, l + 1);
    r = r && custom_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_custom_tag SLASH EXPR_END
  public static boolean custom_single_tag(PsiBuilder b, int l) {
    // Uses the same content rule as custom_tag but closes through parse_single_tag, which needs
    // SLASH then EXPR_END right after the content and skips no stray tokens.
    if (!QuteParserUtil.recursion_guard_(b, l, "custom_single_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_single_tag(b, l + 1, QuteParser::parse_custom_tag);
    QuteParserUtil.exit_section_(b, m, CUSTOM_SINGLE_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_custom_tag tag_end
  public static boolean custom_tag(PsiBuilder b, int l) {
    // Paired opening form. Tokens left between the content and EXPR_END are taken as errors by
    // parse_tag rather than failing the tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "custom_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_custom_tag);
    QuteParserUtil.exit_section_(b, m, CUSTOM_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // DOUBLE_QUOTE STRING_CONTENT* DOUBLE_QUOTE
  public static boolean dq_string_expr(PsiBuilder b, int l) {
    // The opening DOUBLE_QUOTE pins the string. Content tokens are optional, so two quotes alone
    // form an empty string. An unterminated string still yields a DQ_STRING_EXPR, with an error at
    // the absent closing quote.
    if (!QuteParserUtil.recursion_guard_(b, l, "dq_string_expr")) return false;
    if (!QuteParserUtil.nextTokenIs(b, DOUBLE_QUOTE)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, DQ_STRING_EXPR, null);
    r = QuteParserUtil.consumeToken(b, DOUBLE_QUOTE);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, dq_string_expr_1(b, l + 1));
    r = p && QuteParserUtil.consumeToken(b, DOUBLE_QUOTE) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // STRING_CONTENT*
  private static boolean dq_string_expr_1(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "dq_string_expr_1")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!QuteParserUtil.consumeToken(b, STRING_CONTENT)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "dq_string_expr_1", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // each_tag file_items?
  public static boolean each_branch(PsiBuilder b, int l) {
    // Opening each tag plus its body. The each_section rule requires this branch first and an end
    // tag after it.
    if (!QuteParserUtil.recursion_guard_(b, l, "each_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, EACH_BRANCH, null);
    r = each_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_each_end_tag tag_end | short_end_tag
  public static boolean each_end_tag(PsiBuilder b, int l) {
    // The named alternative needs EACH_END after EXPR_START. An EXPR_START followed by another
    // section's end token fails it, and only the short form is then tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "each_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, EACH_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_each_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // each_branch each_end_tag
  public static boolean each_section(PsiBuilder b, int l) {
    // Pinned on the branch: once the opening tag is read, an absent end tag no longer discards the
    // section. each_section returns true and the error stays in the tree, unlike the unpinned
    // paired forms of custom and include sections.
    if (!QuteParserUtil.recursion_guard_(b, l, "each_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, EACH_SECTION, null);
    r = each_branch(b, l + 1);
    p = r; // pin = 1
    r = r && each_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_each_tag tag_end
  public static boolean each_tag(PsiBuilder b, int l) {
    // Succeeds only when the token after EXPR_START is EACH_START, the check made at the start of
    // parse_each_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "each_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_each_tag);
    QuteParserUtil.exit_section_(b, m, EACH_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // else_tag file_items?
  public static boolean else_branch(PsiBuilder b, int l) {
    // The <else branch> label given to nextTokenIs and enter_section_ makes this optional rule
    // appear by name in the expected-token lists of errors reported here.
    if (!QuteParserUtil.recursion_guard_(b, l, "else_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<else branch>", EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, ELSE_BRANCH, "<else branch>");
    r = else_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // else_if_tag file_items?
  public static boolean else_if_branch(PsiBuilder b, int l) {
    // Repeated by parse_if_section_0 after an if body stops. The body's item loop ends where no
    // file item matches, which leaves an else-if tag for this rule.
    if (!QuteParserUtil.recursion_guard_(b, l, "else_if_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<else if branch>", EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, ELSE_IF_BRANCH, "<else if branch>");
    r = else_if_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_else_if_tag tag_end
  public static boolean else_if_tag(PsiBuilder b, int l) {
    // Uses the level-aware enter/exit form with a frame name instead of the plain pair. With pin
    // false it still yields ELSE_IF_TAG only on success and rolls back otherwise.
    if (!QuteParserUtil.recursion_guard_(b, l, "else_if_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<elsif tag>", EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, ELSE_IF_TAG, "<elsif tag>");
    r = parse_tag(b, l + 1, QuteParser::parse_else_if_tag);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_else_tag tag_end
  public static boolean else_tag(PsiBuilder b, int l) {
    // The content is just the ELSE token, so any other tokens before EXPR_END are skipped as
    // errors by parse_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "else_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<else tag>", EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, ELSE_TAG, "<else tag>");
    r = parse_tag(b, l + 1, QuteParser::parse_else_tag);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // eval_tag
  public static boolean eval_section(PsiBuilder b, int l) {
    // Consists only of a self-closing eval tag; there is no paired form and no body.
    if (!QuteParserUtil.recursion_guard_(b, l, "eval_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = eval_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, m, EVAL_SECTION, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_eval_tag SLASH EXPR_END
  public static boolean eval_tag(PsiBuilder b, int l) {
    // Self-closing only: parse_single_tag requires SLASH EXPR_END right after the eval content.
    if (!QuteParserUtil.recursion_guard_(b, l, "eval_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_single_tag(b, l + 1, QuteParser::parse_eval_tag);
    QuteParserUtil.exit_section_(b, m, EVAL_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // file_items?
  static boolean file(PsiBuilder b, int l) {
    // Always true because the item loop is optional, so blank input produces just the root node.
    return parse_file_items(b, l + 1);
  }

  /* ********************************************************** */
  // for_branch else_branch? for_end_tag
  public static boolean for_section(PsiBuilder b, int l) {
    // Order is branch, optional else branch, then end tag. Because the branch pins, an absent end
    // tag leaves a FOR_SECTION with an error instead of failing.
    if (!QuteParserUtil.recursion_guard_(b, l, "for_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, FOR_SECTION, null);
    r = for_branch(b, l + 1);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, parse_for_section(b, l + 1));
    r = p && for_end_tag(b, l + 1) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // for_tag file_items?
  public static boolean for_branch(PsiBuilder b, int l) {
    // Opening for tag plus its body, pinned on the tag like the other branches.
    if (!QuteParserUtil.recursion_guard_(b, l, "for_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, FOR_BRANCH, null);
    r = for_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_for_end_tag tag_end | short_end_tag
  public static boolean for_end_tag(PsiBuilder b, int l) {
    // Named form needs FOR_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "for_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, FOR_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_for_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // expr
  public static boolean for_iterable(PsiBuilder b, int l) {
    // Wraps the whole expression after IN in FOR_ITERABLE. expr runs at priority -1, so any
    // operator, including elvis and ternary, is allowed here.
    if (!QuteParserUtil.recursion_guard_(b, l, "for_iterable")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, FOR_ITERABLE, "<for iterable>");
    r = expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // for_parameter IN for_iterable
  static boolean for_iteration(PsiBuilder b, int l) {
    // The parameter pins the iteration. An absent IN is reported but the iterable is still
    // attempted, so FOR_START x y gives an error at IN and still parses y as the iterable.
    if (!QuteParserUtil.recursion_guard_(b, l, "for_iteration")) return false;
    if (!QuteParserUtil.nextTokenIs(b, IDENTIFIER)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = for_parameter(b, l + 1);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, QuteParserUtil.consumeToken(b, IN));
    r = p && for_iterable(b, l + 1) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // identifier_expr
  public static boolean for_parameter(PsiBuilder b, int l) {
    // Takes a single IDENTIFIER and nests it, so the tree holds FOR_PARAMETER containing
    // IDENTIFIER_EXPR.
    if (!QuteParserUtil.recursion_guard_(b, l, "for_parameter")) return false;
    if (!QuteParserUtil.nextTokenIs(b, IDENTIFIER)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = identifier_expr(b, l + 1);
    QuteParserUtil.exit_section_(b, m, FOR_PARAMETER, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_for_tag tag_end
  public static boolean for_tag(PsiBuilder b, int l) {
    // Opening tag of a for section; the loop header is parsed by parse_for_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "for_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_for_tag);
    QuteParserUtil.exit_section_(b, m, FOR_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // simple_type LESS simple_type GREATER
  public static boolean generic_type(PsiBuilder b, int l) {
    // simple_type parses at priority 11, which stops before any comparison, so the LESS after the
    // base type is left for this rule instead of being read as a compare operator. Consuming LESS
    // pins the rule, so an absent inner type or GREATER is reported while GENERIC_TYPE stays.
    if (!QuteParserUtil.recursion_guard_(b, l, "generic_type")) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, GENERIC_TYPE, "<generic type>");
    r = simple_type(b, l + 1);
    r = r && QuteParserUtil.consumeToken(b, LESS);
    p = r; // pin = 2
    r = r && QuteParserUtil.report_error_(b, simple_type(b, l + 1));
    r = p && QuteParserUtil.consumeToken(b, GREATER) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // if_tag file_items?
  public static boolean if_branch(PsiBuilder b, int l) {
    // Opening if tag plus its body. The body ends where no file item matches, such as before an
    // else-if, else or end tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "if_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, IF_BRANCH, null);
    r = if_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_if_end_tag tag_end | short_end_tag
  public static boolean if_end_tag(PsiBuilder b, int l) {
    // <endif tag> labels this rule in errors when an if section reaches a point where no end tag
    // can be recognised.
    if (!QuteParserUtil.recursion_guard_(b, l, "if_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<endif tag>", EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, IF_END_TAG, "<endif tag>");
    r = parse_tag(b, l + 1, QuteParser::parse_if_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // if_branch else_if_branch* else_branch? if_end_tag
  public static boolean if_section(PsiBuilder b, int l) {
    // Branch, then any number of else-if branches and an optional else, then the end tag. The
    // middle part always succeeds because both of its pieces are optional.
    if (!QuteParserUtil.recursion_guard_(b, l, "if_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, IF_SECTION, null);
    r = if_branch(b, l + 1);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, parse_if_section(b, l + 1));
    r = p && if_end_tag(b, l + 1) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_if_tag tag_end
  public static boolean if_tag(PsiBuilder b, int l) {
    // Opening tag of an if section; the condition is read by parse_if_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "if_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_if_tag);
    QuteParserUtil.exit_section_(b, m, IF_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // include_tag file_items?
  public static boolean include_branch(PsiBuilder b, int l) {
    // Paired include opening tag plus body, reached only after include_single_tag has rolled back.
    if (!QuteParserUtil.recursion_guard_(b, l, "include_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, INCLUDE_BRANCH, null);
    r = include_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_include_end_tag tag_end | short_end_tag
  public static boolean include_end_tag(PsiBuilder b, int l) {
    // Named form needs INCLUDE_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "include_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, INCLUDE_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_include_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // include_single_tag | include_branch include_end_tag
  public static boolean include_section(PsiBuilder b, int l) {
    // As with custom sections, the self-closing include is tried first, and the paired form runs
    // only after that attempt rolls back.
    if (!QuteParserUtil.recursion_guard_(b, l, "include_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = include_single_tag(b, l + 1);
    if (!r) r = include_section_1(b, l + 1);
    QuteParserUtil.exit_section_(b, m, INCLUDE_SECTION, r);
    return r;
  }

  // include_branch include_end_tag
  private static boolean include_section_1(PsiBuilder b, int l) {
    // Unpinned: without an end tag after the body, the whole paired attempt is rolled back and
    // include_section fails.
    if (!QuteParserUtil.recursion_guard_(b, l, "include_section_1")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = include_branch(b, l + 1);
    r = r && include_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_include_tag SLASH EXPR_END
  public static boolean include_single_tag(PsiBuilder b, int l) {
    // Shares parse_include_tag with the paired form; only the closing SLASH EXPR_END differs.
    if (!QuteParserUtil.recursion_guard_(b, l, "include_single_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_single_tag(b, l + 1, QuteParser::parse_include_tag);
    QuteParserUtil.exit_section_(b, m, INCLUDE_SINGLE_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_include_tag tag_end
  public static boolean include_tag(PsiBuilder b, int l) {
    // Opening include tag for the paired form; leftover tokens before EXPR_END become errors
    // through parse_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "include_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_include_tag);
    QuteParserUtil.exit_section_(b, m, INCLUDE_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // <<parseIncludeTemplatePath>>
  public static boolean include_template_path(PsiBuilder b, int l) {
    // The template path is read by QuteParserUtil.parseIncludeTemplatePath rather than by grammar
    // rules. Whatever that method consumes is wrapped in INCLUDE_TEMPLATE_PATH when it succeeds.
    if (!QuteParserUtil.recursion_guard_(b, l, "include_template_path")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, INCLUDE_TEMPLATE_PATH, "<include template path>");
    r = QuteParserUtil.parseIncludeTemplatePath(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // IN | NOT_IN | NI
  public static boolean inclusion_op(PsiBuilder b, int l) {
    // Any of the three membership tokens becomes an INCLUSION_OP node. expr_0 uses this rule as a
    // binary operator at level 6.
    if (!QuteParserUtil.recursion_guard_(b, l, "inclusion_op")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, INCLUSION_OP, "<inclusion op>");
    r = QuteParserUtil.consumeToken(b, IN);
    if (!r) r = QuteParserUtil.consumeToken(b, NOT_IN);
    if (!r) r = QuteParserUtil.consumeToken(b, NI);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // LBRACKET expr RBRACKET
  public static boolean index(PsiBuilder b, int l) {
    // Bracket access used as a postfix step in expr_0. LBRACKET pins, so an absent key or RBRACKET
    // is reported while ELEMENT_EXPR is still formed around the left operand.
    if (!QuteParserUtil.recursion_guard_(b, l, "index")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<index or key>", LBRACKET)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, INDEX, "<index or key>");
    r = QuteParserUtil.consumeToken(b, LBRACKET);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, expr(b, l + 1, -1));
    r = p && QuteParserUtil.consumeToken(b, RBRACKET) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // insert_tag file_items?
  public static boolean insert_branch(PsiBuilder b, int l) {
    // Opening insert tag plus its body, pinned on the tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "insert_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, INSERT_BRANCH, null);
    r = insert_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_insert_end_tag tag_end | short_end_tag
  public static boolean insert_end_tag(PsiBuilder b, int l) {
    // Named form needs INSERT_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "insert_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, INSERT_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_insert_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // insert_branch insert_end_tag
  public static boolean insert_section(PsiBuilder b, int l) {
    // Pinned on the branch, so an insert section without an end tag stays in the tree with an
    // error.
    if (!QuteParserUtil.recursion_guard_(b, l, "insert_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, INSERT_SECTION, null);
    r = insert_branch(b, l + 1);
    p = r; // pin = 1
    r = r && insert_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_insert_tag tag_end
  public static boolean insert_tag(PsiBuilder b, int l) {
    // Opening tag of an insert section; its names are read by parse_insert_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "insert_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_insert_tag);
    QuteParserUtil.exit_section_(b, m, INSERT_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // is_tag file_items?
  public static boolean is_branch(PsiBuilder b, int l) {
    // Branch of a when section; when_section_2 needs at least one of these in a row.
    if (!QuteParserUtil.recursion_guard_(b, l, "is_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<is branch>", EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, IS_BRANCH, "<is branch>");
    r = is_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_is_tag tag_end
  public static boolean is_tag(PsiBuilder b, int l) {
    // Opening tag of an is branch; parse_is_tag reads its condition.
    if (!QuteParserUtil.recursion_guard_(b, l, "is_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_is_tag);
    QuteParserUtil.exit_section_(b, m, IS_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // let_tag file_items?
  public static boolean let_branch(PsiBuilder b, int l) {
    // Opening let tag plus its body, pinned on the tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "let_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, LET_BRANCH, null);
    r = let_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_let_end_tag tag_end | short_end_tag
  public static boolean let_end_tag(PsiBuilder b, int l) {
    // Named form needs LET_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "let_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, LET_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_let_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // let_branch let_end_tag
  public static boolean let_section(PsiBuilder b, int l) {
    // Pinned on the branch, like the other paired sections except custom and include.
    if (!QuteParserUtil.recursion_guard_(b, l, "let_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, LET_SECTION, null);
    r = let_branch(b, l + 1);
    p = r; // pin = 1
    r = r && let_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_let_tag tag_end
  public static boolean let_tag(PsiBuilder b, int l) {
    // Opening tag of a let section; its assignments are read by parse_let_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "let_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_let_tag);
    QuteParserUtil.exit_section_(b, m, LET_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // AND | OR | OR_OR | AND_AND
  public static boolean logical_op(PsiBuilder b, int l) {
    // Four tokens produce the same LOGICAL_OP node, so the tree tells the forms apart only by the
    // token inside.
    if (!QuteParserUtil.recursion_guard_(b, l, "logical_op")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, LOGICAL_OP, "<logical op>");
    r = QuteParserUtil.consumeToken(b, AND);
    if (!r) r = QuteParserUtil.consumeToken(b, OR);
    if (!r) r = QuteParserUtil.consumeToken(b, OR_OR);
    if (!r) r = QuteParserUtil.consumeToken(b, AND_AND);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // <<markBadCharacters>>
  static boolean mark_bad_characters(PsiBuilder b, int l) {
    // Runs right after EXPR_START in both tag shapes. Its effect is defined in
    // QuteParserUtil.markBadCharacters, and its result gates the rest of the tag.
    return QuteParserUtil.markBadCharacters(b, l + 1);
  }

  /* ********************************************************** */
  // assignment | identifier_expr
  public static boolean param_declaration(PsiBuilder b, int l) {
    // Tries assignment first so that IDENTIFIER ASSIGN expr is kept whole. A lone IDENTIFIER makes
    // assignment roll back and is then parsed as identifier_expr.
    if (!QuteParserUtil.recursion_guard_(b, l, "param_declaration")) return false;
    if (!QuteParserUtil.nextTokenIs(b, IDENTIFIER)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = assignment(b, l + 1);
    if (!r) r = identifier_expr(b, l + 1);
    QuteParserUtil.exit_section_(b, m, PARAM_DECLARATION, r);
    return r;
  }

  /* ********************************************************** */
  // CASE_START (expr | partial_compare_expr | partial_inclusion_expr)
  static boolean parse_case_tag(PsiBuilder b, int l) {
    // After CASE_START comes either a full expression or an operator followed by an operand, such
    // as GT 10. None of expr's primaries start with a comparison or membership token, so the
    // operator-first forms are reached only after expr has failed and rolled back.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_case_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, CASE_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, CASE_START);
    p = r; // pin = 1
    r = r && parse_case_tag_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // expr | partial_compare_expr | partial_inclusion_expr
  private static boolean parse_case_tag_1(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_case_tag_1")) return false;
    boolean r;
    r = expr(b, l + 1, -1);
    if (!r) r = partial_compare_expr(b, l + 1);
    if (!r) r = partial_inclusion_expr(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // CUSTOM_END
  static boolean parse_custom_end_tag(PsiBuilder b, int l) {
    // The end-tag content is a single token with no guard or section, so a mismatch just returns
    // false and parse_tag rolls back.
    return QuteParserUtil.consumeToken(b, CUSTOM_END);
  }

  /* ********************************************************** */
  // CUSTOM_START (assignment | expr)*
  static boolean parse_custom_tag(PsiBuilder b, int l) {
    // CUSTOM_START pins the content, and the item loop always succeeds, so an opening custom tag
    // with no parameters is valid.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_custom_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, CUSTOM_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, CUSTOM_START);
    p = r; // pin = 1
    r = r && parse_custom_tag_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (assignment | expr)*
  private static boolean parse_custom_tag_1(PsiBuilder b, int l) {
    // Items run back to back with no separator; the loop stops at the first token that starts
    // neither an assignment nor an expression.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_custom_tag_1")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!parse_custom_tag_1_0(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_custom_tag_1", c)) break;
    }
    return true;
  }

  // assignment|expr
  private static boolean parse_custom_tag_1_0(PsiBuilder b, int l) {
    // Each item is an assignment or an expression capped at priority 11, which allows references
    // but no calls, indexes or binary operators. CUSTOM_START a b.c x ASSIGN y yields three items:
    // a, the reference b.c, and an ASSIGNMENT. A parenthesised group after a name becomes a
    // separate parenthesized item rather than call arguments.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_custom_tag_1_0")) return false;
    boolean r;
    r = assignment(b, l + 1);
    if (!r) r = expr(b, l + 1, 11);
    return r;
  }

  /* ********************************************************** */
  // EACH_END
  static boolean parse_each_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, EACH_END);
  }

  /* ********************************************************** */
  // EACH_START expr
  static boolean parse_each_tag(PsiBuilder b, int l) {
    // EACH_START pins, so an absent expression is an error inside an otherwise complete tag rather
    // than a failed tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_each_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EACH_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, EACH_START);
    p = r; // pin = 1
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // ELSE_IF expr
  static boolean parse_else_if_tag(PsiBuilder b, int l) {
    // ELSE_IF pins; the condition is a full expression at priority -1.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_else_if_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, ELSE_IF)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, ELSE_IF);
    p = r; // pin = 1
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // ELSE
  static boolean parse_else_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, ELSE);
  }

  /* ********************************************************** */
  // EVAL_START (assignment | expr)*
  static boolean parse_eval_tag(PsiBuilder b, int l) {
    // Content shares its item rule with custom tags: any number of assignments or operator-free
    // expressions after EVAL_START.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_eval_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EVAL_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, EVAL_START);
    p = r; // pin = 1
    r = r && parse_eval_tag_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (assignment | expr)*
  private static boolean parse_eval_tag_1(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_eval_tag_1")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!parse_eval_tag_1_0(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_eval_tag_1", c)) break;
    }
    return true;
  }

  // assignment|expr
  private static boolean parse_eval_tag_1_0(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_eval_tag_1_0")) return false;
    boolean r;
    r = assignment(b, l + 1);
    if (!r) r = expr(b, l + 1, 11);
    return r;
  }

  /* ********************************************************** */
  // section | value | unparsed | <<processCloseTags>>
  static boolean parse_file_item(PsiBuilder b, int l) {
    // Alternatives are tried in order on the same tokens. A section needs its keyword token after
    // EXPR_START, so a plain EXPR_START expr EXPR_END falls through to value. The rule returns
    // false only when all four fail, which ends the caller's loop, and its plain enter/exit pair
    // adds no node and rolls back partial attempts.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_file_item")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = section(b, l + 1);
    if (!r) r = value(b, l + 1);
    if (!r) r = unparsed(b, l + 1);
    if (!r) r = QuteParserUtil.processCloseTags(b, l + 1);
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // parse_file_item*
  static boolean parse_file_items(PsiBuilder b, int l) {
    // Reads items until one fails or consumes nothing, and always returns true, so a body may be
    // empty. Inside a branch, the loop stops where the enclosing section's else, case or end tag
    // begins, as long as no file item alternative accepts that tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_file_items")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!parse_file_item(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_file_items", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // FOR_END
  static boolean parse_for_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, FOR_END);
  }

  /* ********************************************************** */
  // else_branch?
  static boolean parse_for_section(PsiBuilder b, int l) {
    // Only an optional else branch may follow the for body; else-if branches are not part of this
    // rule.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_for_section")) return false;
    else_branch(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // FOR_START for_iteration
  static boolean parse_for_tag(PsiBuilder b, int l) {
    // FOR_START pins; the parameter, IN and iterable are handled by for_iteration.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_for_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, FOR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, FOR_START);
    p = r; // pin = 1
    r = r && for_iteration(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // IF_END
  static boolean parse_if_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, IF_END);
  }

  /* ********************************************************** */
  // else_if_branch* else_branch?
  static boolean parse_if_section(PsiBuilder b, int l) {
    // Both parts are optional and always succeed, so this plain section never rolls back; it
    // groups them without making a node.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_if_section")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_if_section_0(b, l + 1);
    r = r && parse_if_section_1(b, l + 1);
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // else_if_branch*
  private static boolean parse_if_section_0(PsiBuilder b, int l) {
    // Any number of else-if branches; the guard ends the loop if a pass consumed nothing.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_if_section_0")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!else_if_branch(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_if_section_0", c)) break;
    }
    return true;
  }

  // else_branch?
  private static boolean parse_if_section_1(PsiBuilder b, int l) {
    // Always true, so a missing else branch is not an error.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_if_section_1")) return false;
    else_branch(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // IF_START expr
  static boolean parse_if_tag(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_if_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, IF_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, IF_START);
    p = r; // pin = 1
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // INCLUDE_END
  static boolean parse_include_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, INCLUDE_END);
  }

  /* ********************************************************** */
  // INCLUDE_START include_template_path assignment*
  static boolean parse_include_tag(PsiBuilder b, int l) {
    // INCLUDE_START pins the content. An absent template path is reported, then zero or more
    // assignments are read, so INCLUDE_START path a ASSIGN 1 b ASSIGN 2 yields the path and two
    // ASSIGNMENT nodes.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_include_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, INCLUDE_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, INCLUDE_START);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, include_template_path(b, l + 1));
    r = p && parse_include_tag_2(b, l + 1) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // assignment*
  private static boolean parse_include_tag_2(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_include_tag_2")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!assignment(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_include_tag_2", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // INSERT_END
  static boolean parse_insert_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, INSERT_END);
  }

  /* ********************************************************** */
  // INSERT_START IDENTIFIER*
  static boolean parse_insert_tag(PsiBuilder b, int l) {
    // INSERT_START may be followed by any number of IDENTIFIER tokens, which are kept as bare
    // tokens without expression nodes.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_insert_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, INSERT_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, INSERT_START);
    p = r; // pin = 1
    r = r && parse_insert_tag_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // IDENTIFIER*
  private static boolean parse_insert_tag_1(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_insert_tag_1")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!QuteParserUtil.consumeToken(b, IDENTIFIER)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_insert_tag_1", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // IS_START (expr | partial_compare_expr | partial_inclusion_expr)
  static boolean parse_is_tag(PsiBuilder b, int l) {
    // Same content rule as parse_case_tag, with IS_START as the keyword.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_is_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, IS_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, IS_START);
    p = r; // pin = 1
    r = r && parse_is_tag_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // expr | partial_compare_expr | partial_inclusion_expr
  private static boolean parse_is_tag_1(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_is_tag_1")) return false;
    boolean r;
    r = expr(b, l + 1, -1);
    if (!r) r = partial_compare_expr(b, l + 1);
    if (!r) r = partial_inclusion_expr(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // LET_END
  static boolean parse_let_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, LET_END);
  }

  /* ********************************************************** */
  // LET_START assignment+
  static boolean parse_let_tag(PsiBuilder b, int l) {
    // At least one assignment is required. With LET_START alone, parse_let_tag_1 fails, but the
    // content is pinned on LET_START, so an error is recorded inside the tag instead of the tag
    // failing.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_let_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, LET_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, LET_START);
    p = r; // pin = 1
    r = r && parse_let_tag_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // assignment+
  private static boolean parse_let_tag_1(PsiBuilder b, int l) {
    // The first assignment is mandatory and the rest loop until assignment fails. The plain
    // section rolls back only when even the first assignment is absent.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_let_tag_1")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = assignment(b, l + 1);
    while (r) {
      int c = QuteParserUtil.current_position_(b);
      if (!assignment(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_let_tag_1", c)) break;
    }
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // DOT qualifier
  static boolean parse_qualifier(PsiBuilder b, int l) {
    // DOT pins, so a trailing DOT with no identifier still completes this step with an error, and
    // <object qualifier> is offered as the expected item there.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_qualifier")) return false;
    if (!QuteParserUtil.nextTokenIs(b, "<object qualifier>", DOT)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, null, "<object qualifier>");
    r = QuteParserUtil.consumeToken(b, DOT);
    p = r; // pin = 1
    r = r && qualifier(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // SET_END
  static boolean parse_set_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, SET_END);
  }

  /* ********************************************************** */
  // SET_START assignment+
  static boolean parse_set_tag(PsiBuilder b, int l) {
    // Same one-or-more assignment content as parse_let_tag, under SET_START.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_set_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, SET_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, SET_START);
    p = r; // pin = 1
    r = r && parse_set_tag_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // assignment+
  private static boolean parse_set_tag_1(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_set_tag_1")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = assignment(b, l + 1);
    while (r) {
      int c = QuteParserUtil.current_position_(b);
      if (!assignment(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "parse_set_tag_1", c)) break;
    }
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START mark_bad_characters <<parser>> SLASH EXPR_END
  static boolean parse_single_tag(PsiBuilder b, int l, GeneratedParserUtilBase.Parser parser) {
    // Shape for self-closing tags. Unlike parse_tag it has no pin and no recovery, so any token
    // between the content and SLASH EXPR_END makes the whole tag roll back. The content parser
    // receives the caller's level l unchanged.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_single_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeToken(b, EXPR_START);
    r = r && mark_bad_characters(b, l + 1);
    r = r && parser.parse(b, l);
    r = r && QuteParserUtil.consumeTokens(b, 0, SLASH, EXPR_END);
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // SWITCH_END
  static boolean parse_switch_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, SWITCH_END);
  }

  /* ********************************************************** */
  // SWITCH_START expr
  static boolean parse_switch_tag(PsiBuilder b, int l) {
    // SWITCH_START pins; the subject is a full expression.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_switch_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, SWITCH_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, SWITCH_START);
    p = r; // pin = 1
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START mark_bad_characters <<parser>> recover_tag_content EXPR_END
  static boolean parse_tag(PsiBuilder b, int l, GeneratedParserUtilBase.Parser parser) {
    // Shape for opening and named end tags. The pin sits on the third part, so the tag commits
    // only once EXPR_START, the bad-character step and the keyword-specific content all succeed;
    // before that, failure rolls back so callers can try another alternative. After the pin,
    // recover_tag_content turns leftovers up to EXPR_END into errors, and an absent EXPR_END is
    // reported while the node is kept.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, EXPR_START);
    r = r && mark_bad_characters(b, l + 1);
    r = r && parser.parse(b, l);
    p = r; // pin = 3
    r = r && QuteParserUtil.report_error_(b, recover_tag_content(b, l + 1));
    r = p && QuteParserUtil.consumeToken(b, EXPR_END) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // WHEN_END
  static boolean parse_when_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, WHEN_END);
  }

  /* ********************************************************** */
  // WHEN_START expr
  static boolean parse_when_tag(PsiBuilder b, int l) {
    // WHEN_START pins; the subject is a full expression.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_when_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, WHEN_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, WHEN_START);
    p = r; // pin = 1
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // WITH_END
  static boolean parse_with_end_tag(PsiBuilder b, int l) {
    return QuteParserUtil.consumeToken(b, WITH_END);
  }

  /* ********************************************************** */
  // WITH_START expr
  static boolean parse_with_tag(PsiBuilder b, int l) {
    // WITH_START pins; the object is a full expression.
    if (!QuteParserUtil.recursion_guard_(b, l, "parse_with_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, WITH_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_);
    r = QuteParserUtil.consumeToken(b, WITH_START);
    p = r; // pin = 1
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // (NOT_EQUAL | NOT_NOT | NE | GT | GREATER | GE | GREATER_OR_EQUAL | LT | LESS | LE | LESS_OR_EQUAL)
  //     expr
  public static boolean partial_compare_expr(PsiBuilder b, int l) {
    // An operator with only a right operand, used in case and is tags. The operator stays a bare
    // token with no COMPARE_OP node, and the operand is parsed at priority -1, so GT a ?: b
    // compares against the whole elvis result.
    if (!QuteParserUtil.recursion_guard_(b, l, "partial_compare_expr")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, PARTIAL_COMPARE_EXPR, "<partial compare expr>");
    r = partial_compare_expr_0(b, l + 1);
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  // NOT_EQUAL | NOT_NOT | NE | GT | GREATER | GE | GREATER_OR_EQUAL | LT | LESS | LE | LESS_OR_EQUAL
  private static boolean partial_compare_expr_0(PsiBuilder b, int l) {
    // Compared with compare_op, this list has no EQ, EQUAL or IS.
    if (!QuteParserUtil.recursion_guard_(b, l, "partial_compare_expr_0")) return false;
    boolean r;
    r = QuteParserUtil.consumeToken(b, NOT_EQUAL);
    if (!r) r = QuteParserUtil.consumeToken(b, NOT_NOT);
    if (!r) r = QuteParserUtil.consumeToken(b, NE);
    if (!r) r = QuteParserUtil.consumeToken(b, GT);
    if (!r) r = QuteParserUtil.consumeToken(b, GREATER);
    if (!r) r = QuteParserUtil.consumeToken(b, GE);
    if (!r) r = QuteParserUtil.consumeToken(b, GREATER_OR_EQUAL);
    if (!r) r = QuteParserUtil.consumeToken(b, LT);
    if (!r) r = QuteParserUtil.consumeToken(b, LESS);
    if (!r) r = QuteParserUtil.consumeToken(b, LE);
    if (!r) r = QuteParserUtil.consumeToken(b, LESS_OR_EQUAL);
    return r;
  }

  /* ********************************************************** */
  // (IN | NI | NOT_IN) expr+
  public static boolean partial_inclusion_expr(PsiBuilder b, int l) {
    // A membership operator followed by one or more operands, so IN 1 2 3 gives a
    // PARTIAL_INCLUSION_EXPR holding three number expressions.
    if (!QuteParserUtil.recursion_guard_(b, l, "partial_inclusion_expr")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, PARTIAL_INCLUSION_EXPR, "<partial inclusion expr>");
    r = partial_inclusion_expr_0(b, l + 1);
    r = r && partial_inclusion_expr_1(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  // IN | NI | NOT_IN
  private static boolean partial_inclusion_expr_0(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "partial_inclusion_expr_0")) return false;
    boolean r;
    r = QuteParserUtil.consumeToken(b, IN);
    if (!r) r = QuteParserUtil.consumeToken(b, NI);
    if (!r) r = QuteParserUtil.consumeToken(b, NOT_IN);
    return r;
  }

  // expr+
  private static boolean partial_inclusion_expr_1(PsiBuilder b, int l) {
    // Each operand is a full expression; the loop stops at the first token that cannot start one,
    // or when a pass consumed nothing.
    if (!QuteParserUtil.recursion_guard_(b, l, "partial_inclusion_expr_1")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = expr(b, l + 1, -1);
    while (r) {
      int c = QuteParserUtil.current_position_(b);
      if (!expr(b, l + 1, -1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "partial_inclusion_expr_1", c)) break;
    }
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // IDENTIFIER
  public static boolean qualifier(PsiBuilder b, int l) {
    // A single IDENTIFIER wrapped as QUALIFIER; each DOT step of a reference uses it.
    if (!QuteParserUtil.recursion_guard_(b, l, "qualifier")) return false;
    if (!QuteParserUtil.nextTokenIs(b, IDENTIFIER)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeToken(b, IDENTIFIER);
    QuteParserUtil.exit_section_(b, m, QUALIFIER, r);
    return r;
  }

  /* ********************************************************** */
  // <<recoverToTokenWithError EXPR_END>>
  static boolean recover_tag_content(PsiBuilder b, int l) {
    // Delegates to recoverToTokenWithError with EXPR_END as the stop token. parse_tag calls it
    // after its pin, so trailing tokens inside a tag are reported instead of breaking the tag.
    return QuteParserUtil.recoverToTokenWithError(b, l + 1, EXPR_END);
  }

  /* ********************************************************** */
  // each_section
  //     | eval_section
  //     | for_section
  //     | if_section
  //     | include_section
  //     | insert_section
  //     | let_section
  //     | set_section
  //     | switch_section
  //     | when_section
  //     | with_section
  //     | custom_section
  public static boolean section(PsiBuilder b, int l) {
    // Tries each section kind in order. Every kind needs its own keyword token after EXPR_START,
    // so at most one can get past its opening tag, and custom_section, keyed on CUSTOM_START, is
    // tried last. _COLLAPSE_ drops the SECTION node in favour of the specific section node.
    if (!QuteParserUtil.recursion_guard_(b, l, "section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, SECTION, null);
    r = each_section(b, l + 1);
    if (!r) r = eval_section(b, l + 1);
    if (!r) r = for_section(b, l + 1);
    if (!r) r = if_section(b, l + 1);
    if (!r) r = include_section(b, l + 1);
    if (!r) r = insert_section(b, l + 1);
    if (!r) r = let_section(b, l + 1);
    if (!r) r = set_section(b, l + 1);
    if (!r) r = switch_section(b, l + 1);
    if (!r) r = when_section(b, l + 1);
    if (!r) r = with_section(b, l + 1);
    if (!r) r = custom_section(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // set_tag file_items?
  public static boolean set_branch(PsiBuilder b, int l) {
    // Opening set tag plus its body, pinned on the tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "set_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, SET_BRANCH, null);
    r = set_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_set_end_tag tag_end | short_end_tag
  public static boolean set_end_tag(PsiBuilder b, int l) {
    // Named form needs SET_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "set_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, SET_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_set_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // set_branch set_end_tag
  public static boolean set_section(PsiBuilder b, int l) {
    // Pinned on the branch, so an unterminated set section is kept with an error.
    if (!QuteParserUtil.recursion_guard_(b, l, "set_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, SET_SECTION, null);
    r = set_branch(b, l + 1);
    p = r; // pin = 1
    r = r && set_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_set_tag tag_end
  public static boolean set_tag(PsiBuilder b, int l) {
    // Opening tag of a set section; its assignments are read by parse_set_tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "set_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_set_tag);
    QuteParserUtil.exit_section_(b, m, SET_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START SLASH EXPR_END
  public static boolean short_end_tag(PsiBuilder b, int l) {
    // Three fixed tokens with no keyword, accepted by every end-tag rule as a fallback. In nested
    // sections the innermost open section's end-tag rule runs first and takes the first one it
    // finds.
    if (!QuteParserUtil.recursion_guard_(b, l, "short_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeTokens(b, 0, EXPR_START, SLASH, EXPR_END);
    QuteParserUtil.exit_section_(b, m, SHORT_END_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // expr|identifier_expr
  public static boolean simple_type(PsiBuilder b, int l) {
    // Priority 11 lets a dotted reference through but stops before calls, indexes and every binary
    // operator.
    if (!QuteParserUtil.recursion_guard_(b, l, "simple_type")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, SIMPLE_TYPE, "<simple type>");
    r = expr(b, l + 1, 11);
    if (!r) r = identifier_expr(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // SINGLE_QUOTE STRING_CONTENT* SINGLE_QUOTE
  public static boolean sq_string_expr(PsiBuilder b, int l) {
    // Mirror of dq_string_expr with SINGLE_QUOTE as the delimiter; an unterminated string keeps
    // its node through the pin.
    if (!QuteParserUtil.recursion_guard_(b, l, "sq_string_expr")) return false;
    if (!QuteParserUtil.nextTokenIs(b, SINGLE_QUOTE)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, SQ_STRING_EXPR, null);
    r = QuteParserUtil.consumeToken(b, SINGLE_QUOTE);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, sq_string_expr_1(b, l + 1));
    r = p && QuteParserUtil.consumeToken(b, SINGLE_QUOTE) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // STRING_CONTENT*
  private static boolean sq_string_expr_1(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "sq_string_expr_1")) return false;
    while (true) {
      int c = QuteParserUtil.current_position_(b);
      if (!QuteParserUtil.consumeToken(b, STRING_CONTENT)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "sq_string_expr_1", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // parse_switch_end_tag tag_end | short_end_tag
  public static boolean switch_end_tag(PsiBuilder b, int l) {
    // Named form needs SWITCH_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "switch_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, SWITCH_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_switch_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // switch_tag <<recoverSwitchTag>> case_branch+ switch_end_tag
  public static boolean switch_section(PsiBuilder b, int l) {
    // After the switch tag pins the section, QuteParserUtil.recoverSwitchTag runs before the case
    // branches. Each later part is attempted even if an earlier one failed, with report_error_
    // recording the failure, so a switch with no cases still looks for its end tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "switch_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, SWITCH_SECTION, null);
    r = switch_tag(b, l + 1);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, QuteParserUtil.recoverSwitchTag(b, l + 1));
    r = p && QuteParserUtil.report_error_(b, switch_section_2(b, l + 1)) && r;
    r = p && switch_end_tag(b, l + 1) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // case_branch+
  private static boolean switch_section_2(PsiBuilder b, int l) {
    // One or more case branches; with none at all this rule fails and rolls back, and
    // switch_section reports that as an error.
    if (!QuteParserUtil.recursion_guard_(b, l, "switch_section_2")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = case_branch(b, l + 1);
    while (r) {
      int c = QuteParserUtil.current_position_(b);
      if (!case_branch(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "switch_section_2", c)) break;
    }
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START parse_switch_tag tag_end
  public static boolean switch_tag(PsiBuilder b, int l) {
    // Opening tag of a switch section; parse_tag commits once SWITCH_START and an expression are
    // read.
    if (!QuteParserUtil.recursion_guard_(b, l, "switch_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_switch_tag);
    QuteParserUtil.exit_section_(b, m, SWITCH_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // generic_type | simple_type
  public static boolean type_declaration(PsiBuilder b, int l) {
    // generic_type is tried first. If no LESS follows the base type it rolls back, and the same
    // tokens are parsed again as simple_type.
    if (!QuteParserUtil.recursion_guard_(b, l, "type_declaration")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, TYPE_DECLARATION, "<type declaration>");
    r = generic_type(b, l + 1);
    if (!r) r = simple_type(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // UNPARSED_START UNPARSED_CONTENT UNPARSED_END
  public static boolean unparsed(PsiBuilder b, int l) {
    // A verbatim block must be exactly start, one content token and end. Any other shape rolls
    // back, and parse_file_item goes on to processCloseTags.
    if (!QuteParserUtil.recursion_guard_(b, l, "unparsed")) return false;
    if (!QuteParserUtil.nextTokenIs(b, UNPARSED_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeTokens(b, 0, UNPARSED_START, UNPARSED_CONTENT, UNPARSED_END);
    QuteParserUtil.exit_section_(b, m, UNPARSED, r);
    return r;
  }

  /* ********************************************************** */
  // EXPR_START expr EXPR_END
  public static boolean value(PsiBuilder b, int l) {
    // Output expression with no pin: if the expression or EXPR_END is absent, the whole value
    // rolls back rather than producing an error node, which leaves the tokens to the later
    // alternatives of parse_file_item.
    if (!QuteParserUtil.recursion_guard_(b, l, "value")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeToken(b, EXPR_START);
    r = r && expr(b, l + 1, -1);
    r = r && QuteParserUtil.consumeToken(b, EXPR_END);
    QuteParserUtil.exit_section_(b, m, VALUE, r);
    return r;
  }

  /* ********************************************************** */
  // parse_when_end_tag tag_end | short_end_tag
  public static boolean when_end_tag(PsiBuilder b, int l) {
    // Named form needs WHEN_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "when_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, WHEN_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_when_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // when_tag <<recoverWhenTag>> is_branch+ else_branch? when_end_tag
  public static boolean when_section(PsiBuilder b, int l) {
    // Mirrors switch_section, with is branches and an optional else branch between recoverWhenTag
    // and the end tag. Each part after the tag is attempted regardless of earlier failures.
    if (!QuteParserUtil.recursion_guard_(b, l, "when_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, WHEN_SECTION, null);
    r = when_tag(b, l + 1);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, QuteParserUtil.recoverWhenTag(b, l + 1));
    r = p && QuteParserUtil.report_error_(b, when_section_2(b, l + 1)) && r;
    r = p && QuteParserUtil.report_error_(b, when_section_3(b, l + 1)) && r;
    r = p && when_end_tag(b, l + 1) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // is_branch+
  private static boolean when_section_2(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "when_section_2")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = is_branch(b, l + 1);
    while (r) {
      int c = QuteParserUtil.current_position_(b);
      if (!is_branch(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "when_section_2", c)) break;
    }
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // else_branch?
  private static boolean when_section_3(PsiBuilder b, int l) {
    // Always true; a when section without an else branch is valid.
    if (!QuteParserUtil.recursion_guard_(b, l, "when_section_3")) return false;
    else_branch(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // EXPR_START parse_when_tag tag_end
  public static boolean when_tag(PsiBuilder b, int l) {
    // Opening tag of a when section; parse_when_tag reads its subject.
    if (!QuteParserUtil.recursion_guard_(b, l, "when_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_when_tag);
    QuteParserUtil.exit_section_(b, m, WHEN_TAG, r);
    return r;
  }

  /* ********************************************************** */
  // with_tag file_items?
  public static boolean with_branch(PsiBuilder b, int l) {
    // Opening with tag plus its body, pinned on the tag.
    if (!QuteParserUtil.recursion_guard_(b, l, "with_branch")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, WITH_BRANCH, null);
    r = with_tag(b, l + 1);
    p = r; // pin = 1
    r = r && parse_file_items(b, l + 1);
    QuteParserUtil.register_hook_(b, QuteParserUtil.RIGHT_BINDER, WhitespacesBinders.GREEDY_RIGHT_BINDER);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // parse_with_end_tag tag_end | short_end_tag
  public static boolean with_end_tag(PsiBuilder b, int l) {
    // Named form needs WITH_END after EXPR_START; otherwise the short end tag is tried.
    if (!QuteParserUtil.recursion_guard_(b, l, "with_end_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, WITH_END_TAG, null);
    r = parse_tag(b, l + 1, QuteParser::parse_with_end_tag);
    if (!r) r = short_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // with_branch with_end_tag
  public static boolean with_section(PsiBuilder b, int l) {
    // Pinned on the branch, so a with section lacking an end tag is kept with an error.
    if (!QuteParserUtil.recursion_guard_(b, l, "with_section")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, WITH_SECTION, null);
    r = with_branch(b, l + 1);
    p = r; // pin = 1
    r = r && with_end_tag(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPR_START parse_with_tag tag_end
  public static boolean with_tag(PsiBuilder b, int l) {
    // Opening tag of a with section; parse_with_tag reads its object.
    if (!QuteParserUtil.recursion_guard_(b, l, "with_tag")) return false;
    if (!QuteParserUtil.nextTokenIs(b, EXPR_START)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_tag(b, l + 1, QuteParser::parse_with_tag);
    QuteParserUtil.exit_section_(b, m, WITH_TAG, r);
    return r;
  }

  // DOT '0'
  private static boolean array_length_expr_0(PsiBuilder b, int l) {
    // A DOT followed by a token whose text is exactly 0. expr_0 tries it before references, which
    // need an IDENTIFIER after the DOT. There is no pin, so a DOT followed by other text rolls
    // back and the reference rule can take it.
    if (!QuteParserUtil.recursion_guard_(b, l, "array_length_expr_0")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeTokenSmart(b, DOT);
    r = r && QuteParserUtil.consumeToken(b, "0");
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // (DOT qualifier)+
  private static boolean reference_expr_0(PsiBuilder b, int l) {
    // One or more DOT qualifier steps are folded into a single REFERENCE_EXPR, so a.b.c gives one
    // reference over a with qualifiers b and c rather than nested references.
    if (!QuteParserUtil.recursion_guard_(b, l, "reference_expr_0")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = parse_qualifier(b, l + 1);
    while (r) {
      int c = QuteParserUtil.current_position_(b);
      if (!parse_qualifier(b, l + 1)) break;
      if (!QuteParserUtil.empty_element_parsed_guard_(b, "reference_expr_0", c)) break;
    }
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // NOT expr
  public static boolean negation_expr(PsiBuilder b, int l) {
    // Prefix rule: NOT pins, and the operand is parsed at priority 9, so the negation covers
    // references, the DOT 0 suffix and namespaces but not calls, indexes or binary operators. NOT
    // a == b therefore becomes a comparison whose left side is NEGATION_EXPR(a). The marker opens
    // without a type, and NEGATION_EXPR is given on exit.
    if (!QuteParserUtil.recursion_guard_(b, l, "negation_expr")) return false;
    if (!QuteParserUtil.nextTokenIsSmart(b, NOT)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, null);
    r = QuteParserUtil.consumeTokenSmart(b, NOT);
    p = r;
    r = p && expr(b, l, 9);
    QuteParserUtil.exit_section_(b, l, m, NEGATION_EXPR, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // sq_string_expr | dq_string_expr
  public static boolean string_expr(PsiBuilder b, int l) {
    // Collapses into its single string child, so the tree shows SQ_STRING_EXPR or DQ_STRING_EXPR
    // directly.
    if (!QuteParserUtil.recursion_guard_(b, l, "string_expr")) return false;
    if (!QuteParserUtil.nextTokenIsSmart(b, DOUBLE_QUOTE, SINGLE_QUOTE)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _COLLAPSE_, STRING_EXPR, "<string expr>");
    r = sq_string_expr(b, l + 1);
    if (!r) r = dq_string_expr(b, l + 1);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // AT_SIGN type_declaration param_declaration
  public static boolean typesafe_expr(PsiBuilder b, int l) {
    // AT_SIGN pins. A failed type declaration is reported and the parameter is still parsed, so
    // AT_SIGN, a type and an IDENTIFIER give a TYPESAFE_EXPR over TYPE_DECLARATION and
    // PARAM_DECLARATION.
    if (!QuteParserUtil.recursion_guard_(b, l, "typesafe_expr")) return false;
    if (!QuteParserUtil.nextTokenIsSmart(b, AT_SIGN)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, TYPESAFE_EXPR, null);
    r = QuteParserUtil.consumeTokenSmart(b, AT_SIGN);
    p = r; // pin = 1
    r = r && QuteParserUtil.report_error_(b, type_declaration(b, l + 1));
    r = p && param_declaration(b, l + 1) && r;
    QuteParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // LPARENTH expr RPARENTH
  public static boolean parenthesized_expr(PsiBuilder b, int l) {
    // Prefix rule opened without a type; PARENTHESIZED_EXPR is attached on exit. Because expr_0
    // keeps looping afterwards, postfix steps such as a DOT qualifier apply to the whole
    // parenthesized node.
    if (!QuteParserUtil.recursion_guard_(b, l, "parenthesized_expr")) return false;
    if (!QuteParserUtil.nextTokenIsSmart(b, LPARENTH)) return false;
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, null);
    r = QuteParserUtil.consumeTokenSmart(b, LPARENTH);
    p = r; // pin = 1
    // Inside the parentheses any expression is accepted, including elvis and ternary. The closing
    // paren is only reported if it is missing, and the node is still produced because of the pin.
    r = p && expr(b, l, -1);
    r = p && QuteParserUtil.report_error_(b, QuteParserUtil.consumeToken(b, RPARENTH)) && r;
    QuteParserUtil.exit_section_(b, l, m, PARENTHESIZED_EXPR, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // TRUE | FALSE
  public static boolean boolean_expr(PsiBuilder b, int l) {
    // The up-front check on both literals means the section is entered only when one of them is
    // next.
    if (!QuteParserUtil.recursion_guard_(b, l, "boolean_expr")) return false;
    if (!QuteParserUtil.nextTokenIsSmart(b, FALSE, TRUE)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, BOOLEAN_EXPR, "<boolean expr>");
    r = QuteParserUtil.consumeTokenSmart(b, TRUE);
    if (!r) r = QuteParserUtil.consumeTokenSmart(b, FALSE);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // INTEGER | LONG | DOUBLE | FLOAT
  public static boolean number_expr(PsiBuilder b, int l) {
    // With no up-front token check, the section is entered on every call, and <numeric value> is
    // the label used when none of the four number tokens is next.
    if (!QuteParserUtil.recursion_guard_(b, l, "number_expr")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, NUMBER_EXPR, "<numeric value>");
    r = QuteParserUtil.consumeTokenSmart(b, INTEGER);
    if (!r) r = QuteParserUtil.consumeTokenSmart(b, LONG);
    if (!r) r = QuteParserUtil.consumeTokenSmart(b, DOUBLE);
    if (!r) r = QuteParserUtil.consumeTokenSmart(b, FLOAT);
    QuteParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // NULL
  public static boolean null_expr(PsiBuilder b, int l) {
    if (!QuteParserUtil.recursion_guard_(b, l, "null_expr")) return false;
    if (!QuteParserUtil.nextTokenIsSmart(b, NULL)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeTokenSmart(b, NULL);
    QuteParserUtil.exit_section_(b, m, NULL_EXPR, r);
    return r;
  }

  /* ********************************************************** */
  // IDENTIFIER
  public static boolean identifier_expr(PsiBuilder b, int l) {
    // expr_0 checks for this node type just before a COLON to decide whether a namespace
    // expression starts.
    if (!QuteParserUtil.recursion_guard_(b, l, "identifier_expr")) return false;
    if (!QuteParserUtil.nextTokenIsSmart(b, IDENTIFIER)) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeTokenSmart(b, IDENTIFIER);
    QuteParserUtil.exit_section_(b, m, IDENTIFIER_EXPR, r);
    return r;
  }

  // <expression>
  public static boolean expr(PsiBuilder b, int l, int g) {
    // Parses one primary, trying the kinds in the order shown, then hands it to expr_0 with the
    // caller's priority g. g is the lowest operator level still allowed: -1 accepts every
    // operator, and higher values stop earlier. If no primary matches, the section rolls back and
    // expr returns false; once a primary is read, p makes expr return true even when expr_0
    // reports problems.
    if (!QuteParserUtil.recursion_guard_(b, l, "expr")) return false;
    // Registers <expression> as an expected item, so an error at this position lists it.
    QuteParserUtil.addVariant(b, "<expression>");
    boolean r, p;
    Marker m = QuteParserUtil.enter_section_(b, l, _NONE_, "<expression>");
    r = parenthesized_expr(b, l + 1);
    if (!r) r = typesafe_expr(b, l + 1);
    if (!r) r = negation_expr(b, l + 1);
    if (!r) r = string_expr(b, l + 1);
    if (!r) r = number_expr(b, l + 1);
    if (!r) r = boolean_expr(b, l + 1);
    if (!r) r = null_expr(b, l + 1);
    if (!r) r = identifier_expr(b, l + 1);
    p = r;
    r = r && expr_0(b, l + 1, g);
    QuteParserUtil.exit_section_(b, l, m, null, r, p, null);
    return r || p;
  }

  /**
   * Loops over binary and postfix operators after a primary. An operator is taken only if its
   * level exceeds g, and right operands are parsed at the operator's own level, which makes
   * same-level chains left-associative. a or b and c gives LOGICAL_EXPR(LOGICAL_EXPR(a or b) and
   * c), with no precedence between the logical tokens, while a == b or c groups the comparison
   * first.
   */
  public static boolean expr_0(PsiBuilder b, int l, int g) {
    if (!QuteParserUtil.recursion_guard_(b, l, "expr_0")) return false;
    boolean r = true;
    while (true) {
      // A _LEFT_ frame means that when a node type is given on exit, the new node starts before
      // the left operand already built, so each matched operator wraps everything parsed so far.
      Marker m = QuteParserUtil.enter_section_(b, l, _LEFT_, null);
      // Elvis needs g below 0, so it appears only at the outermost level. Its right side is parsed
      // at 0, which stops at another elvis, and the loop then wraps again: a ?: b ?: c groups as
      // (a ?: b) ?: c.
      if (g < 0 && QuteParserUtil.consumeTokenSmart(b, ELVIS)) {
        r = expr(b, l, 0);
        QuteParserUtil.exit_section_(b, l, m, ELVIS_EXPR, r, true, null);
      }
      else if (g < 1 && QuteParserUtil.consumeTokenSmart(b, QUEST)) {
        // The middle operand is parsed at level 1, so it cannot hold another elvis or ternary.
        // Failures in either part are recorded, but TERNARY_EXPR is still closed as pinned.
        r = QuteParserUtil.report_error_(b, expr(b, l, 1));
        r = ternary_expr_1(b, l + 1) && r;
        QuteParserUtil.exit_section_(b, l, m, TERNARY_EXPR, r, true, null);
      }
      else if (g < 3 && logical_op(b, l + 1)) {
        // The right side at level 3 still admits comparisons and inclusions, so a or b == c gives
        // LOGICAL_EXPR(a, COMPARE_EXPR(b == c)).
        r = expr(b, l, 3);
        QuteParserUtil.exit_section_(b, l, m, LOGICAL_EXPR, r, true, null);
      }
      else if (g < 5 && compare_op(b, l + 1)) {
        r = expr(b, l, 5);
        QuteParserUtil.exit_section_(b, l, m, COMPARE_EXPR, r, true, null);
      }
      else if (g < 6 && inclusion_op(b, l + 1)) {
        // Inclusion is above comparison, so a == b in c compares a with the inclusion b in c.
        r = expr(b, l, 6);
        QuteParserUtil.exit_section_(b, l, m, INCLUSION_EXPR, r, true, null);
      }
      else if (g < 7 && index(b, l + 1)) {
        // index and args report their own errors and return true once their opening bracket is
        // consumed, so the wrapping node is always closed as successful.
        r = true;
        QuteParserUtil.exit_section_(b, l, m, ELEMENT_EXPR, r, true, null);
      }
      else if (g < 8 && args(b, l + 1)) {
        r = true;
        QuteParserUtil.exit_section_(b, l, m, CALL_EXPR, r, true, null);
      }
      else if (g < 10 && QuteParserUtil.leftMarkerIs(b, IDENTIFIER_EXPR) && QuteParserUtil.consumeTokenSmart(b, COLON)) {
        // COLON starts a namespace only when the left operand is a bare IDENTIFIER_EXPR. The right
        // side at level 10 takes references and the DOT 0 suffix but not calls, so a call after it
        // wraps the whole namespace expression.
        r = expr(b, l, 10);
        QuteParserUtil.exit_section_(b, l, m, NAMESPACE_EXPR, r, true, null);
      }
      else if (g < 11 && array_length_expr_0(b, l + 1)) {
        r = true;
        QuteParserUtil.exit_section_(b, l, m, ARRAY_LENGTH_EXPR, r, true, null);
      }
      else if (g < 12 && reference_expr_0(b, l + 1)) {
        r = true;
        QuteParserUtil.exit_section_(b, l, m, REFERENCE_EXPR, r, true, null);
      }
      else {
        // No operator matched: the empty frame closes without a node and the loop ends. r keeps
        // the result of the last operator's right side, or true if none was taken.
        QuteParserUtil.exit_section_(b, l, m, null, false, false, null);
        break;
      }
    }
    return r;
  }

  // COLON expr
  private static boolean ternary_expr_1(PsiBuilder b, int l) {
    // The else part is parsed at -1, so it may itself be another ternary: x ? 1 : y ? 2 : 3 nests
    // to the right as x ? 1 : (y ? 2 : 3).
    if (!QuteParserUtil.recursion_guard_(b, l, "ternary_expr_1")) return false;
    boolean r;
    Marker m = QuteParserUtil.enter_section_(b);
    r = QuteParserUtil.consumeToken(b, COLON);
    r = r && expr(b, l + 1, -1);
    QuteParserUtil.exit_section_(b, m, null, r);
    return r;
  }

}
