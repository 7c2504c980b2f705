package com.intellij.quarkus.qute.lang.lexer;

import com.intellij.lexer.LexerBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypes;

import java.util.Map;

import static com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypesGenerated.*;

/**
 * Splits a Qute template into tokens. Text outside braces is one template block token; a brace that is
 * followed by whitespace, another brace or the end of the text is template text too. Inside braces the
 * first word may name a section ({@code #for}, {@code /for}), and the rest is an expression.
 */
public class QuteLexer extends LexerBase {
  /**
   * States go out through getState and come back through start() when lexing resumes, so each
   * value must stay distinct and stable; 0 is plain template text. TAG_START is the expression
   * state right after an opening brace, the only place where # or / may begin a section name.
   */
  private static final int TEMPLATE = 0;
  private static final int TAG_START = 1;
  private static final int EXPRESSION = 2;
  private static final int DOUBLE_QUOTED = 3;
  private static final int SINGLE_QUOTED = 4;
  private static final int UNPARSED = 5;

  private static final Map<String, IElementType> SECTION_STARTS = Map.ofEntries(
    Map.entry("each", EACH_START), Map.entry("eval", EVAL_START), Map.entry("for", FOR_START), Map.entry("if", IF_START),
    Map.entry("include", INCLUDE_START), Map.entry("insert", INSERT_START), Map.entry("let", LET_START),
    Map.entry("set", SET_START), Map.entry("switch", SWITCH_START), Map.entry("when", WHEN_START),
    Map.entry("with", WITH_START), Map.entry("case", CASE_START), Map.entry("is", IS_START), Map.entry("else", ELSE));

  private static final Map<String, IElementType> SECTION_ENDS = Map.ofEntries(
    Map.entry("each", EACH_END), Map.entry("eval", EVAL_END), Map.entry("for", FOR_END), Map.entry("if", IF_END),
    Map.entry("include", INCLUDE_END), Map.entry("insert", INSERT_END), Map.entry("let", LET_END),
    Map.entry("set", SET_END), Map.entry("switch", SWITCH_END), Map.entry("when", WHEN_END), Map.entry("with", WITH_END));

  private static final Map<String, IElementType> KEYWORDS = Map.ofEntries(
    Map.entry("true", TRUE), Map.entry("false", FALSE), Map.entry("null", NULL), Map.entry("and", AND), Map.entry("or", OR),
    Map.entry("eq", EQ), Map.entry("ne", NE), Map.entry("gt", GT), Map.entry("ge", GE), Map.entry("lt", LT), Map.entry("le", LE),
    Map.entry("is", IS), Map.entry("in", IN), Map.entry("ni", NI), Map.entry("not", NOT_NOT));

  /**
   * Longer operators must precede their prefixes: ">=" before ">" and "?:" before "?", or ">="
   * would lex as two tokens.
   */
  private static final String[] OPERATORS = {"&&", "||", "==", "!=", ">=", "<=", "?:", ">", "<", "!", "?", ":", "=", ",", ".",
    "(", ")", "[", "]", "+", "-", "*", "%", ";", "@", "#", "/"};
  /**
   * Parallel to OPERATORS by index; both arrays must keep the same order and length.
   */
  private static final IElementType[] OPERATOR_TYPES = {AND_AND, OR_OR, EQUAL, NOT_EQUAL, GREATER_OR_EQUAL, LESS_OR_EQUAL, ELVIS,
    GREATER, LESS, NOT, QUEST, COLON, ASSIGN, COMMA, DOT, LPARENTH, RPARENTH, LBRACKET, RBRACKET, PLUS, MINUS, MULTIPLY, MODULO,
    SEMICOLON, AT_SIGN, SHARP, SLASH};

  private CharSequence buffer = "";
  private int bufferEnd;
  private int state;
  private int tokenStart;
  private int tokenEnd;
  private IElementType tokenType;

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    this.buffer = buffer;
    this.bufferEnd = endOffset;
    this.state = initialState;
    this.tokenEnd = startOffset;
    advance();
  }

  @Override
  public int getState() { return state; }

  @Override
  public IElementType getTokenType() { return tokenType; }

  @Override
  public int getTokenStart() { return tokenStart; }

  @Override
  public int getTokenEnd() { return tokenEnd; }

  @Override
  public CharSequence getBufferSequence() { return buffer; }

  @Override
  public int getBufferEnd() { return bufferEnd; }

  @Override
  public void advance() {
    tokenStart = tokenEnd;
    // A null token type tells callers the range is used up; the state is left unchanged.
    if (tokenStart >= bufferEnd) {
      tokenType = null;
      return;
    }
    switch (state) {
      case TEMPLATE -> lexTemplate();
      case DOUBLE_QUOTED, SINGLE_QUOTED -> lexString(state == DOUBLE_QUOTED ? '"' : '\'');
      case UNPARSED -> lexUnparsed();
      default -> lexExpression();
    }
  }

  /**
   * Reads past the end give '\0', which is no letter, digit, whitespace, brace or quote, so
   * look-ahead needs no bounds checks.
   */
  private char at(int offset) { return offset < bufferEnd ? buffer.charAt(offset) : '\0'; }

  private boolean startsWith(int offset, String text) {
    return offset + text.length() <= bufferEnd && buffer.subSequence(offset, offset + text.length()).toString().equals(text);
  }

  private void token(IElementType type, int end, int nextState) {
    tokenType = type;
    tokenEnd = end;
    state = nextState;
  }

  /** Whether a brace at the offset opens an expression, a section tag, a comment or unparsed text. */
  private boolean opensExpression(int offset) {
    // A brace that is last in the text, or is followed by whitespace or another brace, stays
    // template text: "{ x}" and "{{" are not expressions.
    if (at(offset) != '{' || offset + 1 >= bufferEnd) return false;
    char next = at(offset + 1);
    return !Character.isWhitespace(next) && next != '{';
  }

  private void lexTemplate() {
    int offset = tokenStart;
    if (opensExpression(offset)) {
      if (startsWith(offset, "{!")) {
        // An unclosed comment runs to the end of the text.
        int end = indexOf("!}", offset + 2);
        token(QuteElementTypes.QUTE_COMMENT, end < 0 ? bufferEnd : end + 2, TEMPLATE);
      }
      else if (startsWith(offset, "{|")) {
        token(UNPARSED_START, offset + 2, UNPARSED);
      }
      else {
        // Only the token after this one is lexed in TAG_START.
        token(EXPR_START, offset + 1, TAG_START);
      }
      return;
    }
    // Starting one character on guarantees progress. A brace preceded by a backslash doesn't end
    // the block, so "\{name}" stays template text, while "a {b}" gives the block "a " and then
    // EXPR_START.
    int end = offset + 1;
    while (end < bufferEnd && !(opensExpression(end) && at(end - 1) != '\\')) end++;
    token(QuteElementTypes.QUTE_TEMPLATE_BLOCK, end, TEMPLATE);
  }

  private int indexOf(String text, int from) {
    for (int i = from; i + text.length() <= bufferEnd; i++) {
      if (startsWith(i, text)) return i;
    }
    return -1;
  }

  private void lexUnparsed() {
    int offset = tokenStart;
    if (startsWith(offset, "|}")) {
      token(UNPARSED_END, offset + 2, TEMPLATE);
      return;
    }
    // An unclosed block runs to the end. The content is never empty here because "|}" at the start
    // was handled above.
    int end = indexOf("|}", offset);
    token(UNPARSED_CONTENT, end < 0 ? bufferEnd : end, UNPARSED);
  }

  private void lexString(char quote) {
    int offset = tokenStart;
    // Only the quote that opened the string closes it and returns to the expression.
    if (at(offset) == quote) {
      token(quote == '"' ? DOUBLE_QUOTE : SINGLE_QUOTE, offset + 1, EXPRESSION);
      return;
    }
    int end = offset;
    while (end < bufferEnd && at(end) != quote) end += at(end) == '\\' && end + 1 < bufferEnd ? 2 : 1;
    token(STRING_CONTENT, end, state);
  }

  private static boolean isIdentifierStart(char c) { return Character.isLetter(c) || c == '_' || c == '$'; }

  /**
   * Because '-' may continue an identifier, "x-1" is one identifier, not a subtraction.
   */
  private static boolean isIdentifierPart(char c) { return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '-'; }

  private int identifierEnd(int offset) {
    int end = offset;
    // Returns the offset itself, an empty identifier, when none starts there.
    if (!isIdentifierStart(at(end))) return offset;
    while (end < bufferEnd && isIdentifierPart(at(end))) end++;
    return end;
  }

  private void lexExpression() {
    int offset = tokenStart;
    char c = at(offset);
    boolean tagStart = state == TAG_START;
    if (Character.isWhitespace(c)) {
      int end = offset;
      while (end < bufferEnd && Character.isWhitespace(at(end))) end++;
      token(TokenType.WHITE_SPACE, end, EXPRESSION);
    }
    else if (c == '}') {
      token(EXPR_END, offset + 1, TEMPLATE);
    }
    else if (tagStart && (c == '#' || c == '/') && isIdentifierStart(at(offset + 1))) {
      int end = identifierEnd(offset + 1);
      String name = buffer.subSequence(offset + 1, end).toString();
      if (c == '#') {
        // Names missing from the table become custom sections: "{#fragment" gives CUSTOM_START.
        IElementType type = SECTION_STARTS.getOrDefault(name, CUSTOM_START);
        if (type == ELSE) {
          int ifStart = end;
          while (ifStart < bufferEnd && Character.isWhitespace(at(ifStart))) ifStart++;
          // "{#else if x}" lexes "#else if" as one ELSE_IF token. It needs whitespace before "if",
          // and "if" must be a whole identifier, so "{#else iffy}" stays ELSE followed by an
          // identifier.
          if (ifStart > end && identifierEnd(ifStart) == ifStart + 2 && startsWith(ifStart, "if")) {
            token(ELSE_IF, ifStart + 2, EXPRESSION);
            return;
          }
        }
        token(type, end, EXPRESSION);
      }
      else {
        token(SECTION_ENDS.getOrDefault(name, CUSTOM_END), end, EXPRESSION);
      }
    }
    else if (c == '"' || c == '\'') {
      token(c == '"' ? DOUBLE_QUOTE : SINGLE_QUOTE, offset + 1, c == '"' ? DOUBLE_QUOTED : SINGLE_QUOTED);
    }
    else if (Character.isDigit(c)) {
      lexNumber(offset);
    }
    else if (isIdentifierStart(c)) {
      int end = identifierEnd(offset);
      token(KEYWORDS.getOrDefault(buffer.subSequence(offset, end).toString(), IDENTIFIER), end, EXPRESSION);
    }
    else if (c == '!' && startsWith(offset + 1, "in") && !isIdentifierPart(at(offset + 3))) {
      token(NOT_IN, offset + 3, EXPRESSION);
    }
    else {
      for (int i = 0; i < OPERATORS.length; i++) {
        if (startsWith(offset, OPERATORS[i])) {
          token(OPERATOR_TYPES[i], offset + OPERATORS[i].length(), EXPRESSION);
          return;
        }
      }
      // An unknown character becomes a one-character token, so the lexer always advances.
      token(TokenType.BAD_CHARACTER, offset + 1, EXPRESSION);
    }
  }

  private void lexNumber(int offset) {
    int end = offset;
    while (Character.isDigit(at(end))) end++;
    IElementType type = INTEGER;
    // A fraction is taken only when a digit follows the dot and the number doesn't itself follow a
    // dot. So "1.5" is DOUBLE, "1." is INTEGER then DOT, and in "items.0.1" both 0 and 1 stay
    // INTEGER. The offset check keeps at() from reading index -1.
    if (at(end) == '.' && Character.isDigit(at(end + 1)) && (offset == 0 || at(offset - 1) != '.')) {
      end++;
      while (Character.isDigit(at(end))) end++;
      type = DOUBLE;
    }
    char suffix = Character.toLowerCase(at(end));
    // Suffixes ignore case: "10L" is LONG, "10f" and "2.5F" are FLOAT, "10d" is DOUBLE. L only
    // applies to integers.
    if (suffix == 'l' && type == INTEGER) {
      type = LONG;
      end++;
    }
    else if (suffix == 'f' || suffix == 'd') {
      type = suffix == 'f' ? FLOAT : DOUBLE;
      end++;
    }
    token(type, end, EXPRESSION);
  }
}
