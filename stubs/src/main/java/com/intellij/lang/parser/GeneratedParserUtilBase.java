// Stand-in for the host platform's GeneratedParserUtilBase: the runtime of generated recursive-descent
// parsers. Sections push frames, pinned sections keep their node when a later part fails and report
// what was expected there, _COLLAPSE_ sections take the type of a single child that spans them, and
// _LEFT_ sections wrap the node completed just before them (left-recursive operators).
package com.intellij.lang.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.WhitespacesAndCommentsBinder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GeneratedParserUtilBase {
  public static final int _NONE_ = 0x0;
  public static final int _COLLAPSE_ = 0x1;
  /**
   * Only these three modifiers exist here; the platform also defines _LEFT_INNER_, _AND_, _NOT_
   * and _UPPER_, which this stub neither declares nor handles.
   */
  public static final int _LEFT_ = 0x2;

  private static final int MAX_RECURSION_LEVEL = 1000;

  public interface Parser {
    boolean parse(PsiBuilder builder, int level);
  }

  public static final Parser TRUE_CONDITION = (builder, level) -> true;

  public interface Hook<T> {
    PsiBuilder.Marker run(PsiBuilder builder, PsiBuilder.Marker marker, T param);
  }

  public static final Hook<WhitespacesAndCommentsBinder> RIGHT_BINDER = (builder, marker, param) -> {
    if (marker != null) marker.setCustomEdgeTokenBinders(null, param);
    return marker;
  };

  public static class Frame {
    public Frame parentFrame;
    public IElementType elementType;
    public int position;
    public int level;
    public int modifiers;
    public String name;
    public PsiBuilder.Marker leftMarker;
    final List<Object[]> hookCalls = new ArrayList<>();

    @Override
    public String toString() { return "Frame(" + (name != null ? name : elementType) + " at " + position + ")"; }
  }

  public static class ErrorState {
    public Frame currentFrame;
    TokenSet[] extendsSets = new TokenSet[0];
    int variantsPosition = -1;
    final Set<String> variants = new LinkedHashSet<>();
    int errorReportedAt = -1;

    public static ErrorState get(PsiBuilder builder) { return ((Builder)builder).state; }

    /** Whether one type is a kind of the other: both are in one of the parser's extends sets. */
    public boolean typeExtends(IElementType child, IElementType parent) {
      if (child == parent) return true;
      for (TokenSet set : extendsSets) {
        if (set.contains(child) && set.contains(parent)) return true;
      }
      return false;
    }
  }

  /** The builder that generated parsers work on: the given builder plus the parser's error state. */
  public static class Builder implements PsiBuilder {
    private final PsiBuilder delegate;
    public final ErrorState state;
    public final PsiParser parser;

    public Builder(PsiBuilder delegate, ErrorState state, PsiParser parser) {
      this.delegate = delegate;
      this.state = state;
      this.parser = parser;
    }

    @Override public CharSequence getOriginalText() { return delegate.getOriginalText(); }
    @Override public IElementType getTokenType() { return delegate.getTokenType(); }
    @Override public String getTokenText() { return delegate.getTokenText(); }
    @Override public int getCurrentOffset() { return delegate.getCurrentOffset(); }
    @Override public void advanceLexer() { delegate.advanceLexer(); }
    @Override public boolean eof() { return delegate.eof(); }
    @Override public IElementType lookAhead(int steps) { return delegate.lookAhead(steps); }
    @Override public IElementType rawLookup(int steps) { return delegate.rawLookup(steps); }
    @Override public int rawTokenIndex() { return delegate.rawTokenIndex(); }
    @Override public Marker mark() { return delegate.mark(); }
    @Override public void error(String message) { delegate.error(message); }
    @Override public Marker getLatestDoneMarker() { return delegate.getLatestDoneMarker(); }
    @Override public ASTNode getTreeBuilt() { return delegate.getTreeBuilt(); }
  }

  /**
   * The root type is ignored; the platform takes the language from it, or from the file, for case
   * sensitivity and brace matching.
   */
  public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser, TokenSet[] extendsSets) {
    ErrorState state = new ErrorState();
    if (extendsSets != null) state.extendsSets = extendsSets;
    return new Builder(builder, state, parser);
  }

  public static TokenSet create_token_set_(IElementType... types) { return TokenSet.create(types); }

  public static int current_position_(PsiBuilder builder) { return builder.rawTokenIndex(); }

  public static boolean recursion_guard_(PsiBuilder builder, int level, String funcName) {
    if (level > MAX_RECURSION_LEVEL) {
      builder.mark().error("Maximum recursion level (" + MAX_RECURSION_LEVEL + ") reached in '" + funcName + "'");
      return false;
    }
    return true;
  }

  /** False, with an error, when a repeated part matched without taking any token. */
  public static boolean empty_element_parsed_guard_(PsiBuilder builder, String funcName, int position) {
    if (position == current_position_(builder)) {
      builder.error("Empty element parsed in '" + funcName + "' at offset " + builder.getCurrentOffset());
      return false;
    }
    return true;
  }

  public static void addVariant(PsiBuilder builder, String text) {
    ErrorState state = ErrorState.get(builder);
    int position = current_position_(builder);
    if (position > state.variantsPosition) {
      state.variantsPosition = position;
      state.variants.clear();
    }
    if (position == state.variantsPosition) state.variants.add(text);
  }

  private static void addVariant(PsiBuilder builder, IElementType type) { addVariant(builder, "'" + type + "'"); }

  public static boolean nextTokenIs(PsiBuilder builder, IElementType token) {
    boolean result = builder.getTokenType() == token;
    if (!result) addVariant(builder, token);
    return result;
  }

  public static boolean nextTokenIs(PsiBuilder builder, String frameName, IElementType... tokens) {
    IElementType type = builder.getTokenType();
    for (IElementType token : tokens) {
      if (type == token) return true;
    }
    if (frameName != null) addVariant(builder, frameName);
    else for (IElementType token : tokens) addVariant(builder, token);
    return false;
  }

  public static boolean nextTokenIsSmart(PsiBuilder builder, IElementType... tokens) {
    IElementType type = builder.getTokenType();
    for (IElementType token : tokens) {
      if (type == token) return true;
    }
    return false;
  }

  public static boolean consumeToken(PsiBuilder builder, IElementType token) {
    if (nextTokenIs(builder, token)) {
      builder.advanceLexer();
      return true;
    }
    return false;
  }

  public static boolean consumeTokenSmart(PsiBuilder builder, IElementType token) {
    if (builder.getTokenType() == token) {
      builder.advanceLexer();
      return true;
    }
    return false;
  }

  /** Takes the adjacent tokens whose joined text is the given text. */
  public static boolean consumeToken(PsiBuilder builder, String text) {
    int offset = builder.getCurrentOffset();
    int end = offset + text.length();
    CharSequence source = builder.getOriginalText();
    // Always compares case-sensitively; the platform follows the language's case sensitivity.
    if (!builder.eof() && end <= source.length() && source.subSequence(offset, end).toString().equals(text)) {
      PsiBuilder.Marker marker = builder.mark();
      while (offset < end && !builder.eof() && builder.getCurrentOffset() == offset) {
        offset += builder.getTokenText().length();
        builder.advanceLexer();
      }
      if (offset == end) {
        marker.drop();
        return true;
      }
      marker.rollbackTo();
    }
    addVariant(builder, "'" + text + "'");
    return false;
  }

  public static boolean consumeTokens(PsiBuilder builder, int pin, IElementType... tokens) {
    boolean result = true;
    boolean pinned = false;
    for (int i = 0; i < tokens.length; i++) {
      if (pin > 0 && i == pin) pinned = result;
      if (result || pinned) {
        boolean consumed = consumeToken(builder, tokens[i]);
        if (!consumed) {
          result = false;
          if (pinned) report_error_(builder, false);
        }
      }
    }
    return pinned || result;
  }

  /** Whether the node completed last, the left operand of an operator, is of this type. */
  public static boolean leftMarkerIs(PsiBuilder builder, IElementType type) {
    PsiBuilder.Marker marker = builder.getLatestDoneMarker();
    return marker != null && marker.getTokenType() == type;
  }

  public static <T> void register_hook_(PsiBuilder builder, Hook<T> hook, T param) {
    Frame frame = ErrorState.get(builder).currentFrame;
    if (frame != null) frame.hookCalls.add(new Object[]{hook, param});
  }

  /** Reports what was expected at the current token, once per position; returns the result. */
  public static boolean report_error_(PsiBuilder builder, boolean result) {
    if (!result) report_error_(builder, ErrorState.get(builder));
    return result;
  }

  private static void report_error_(PsiBuilder builder, ErrorState state) {
    int position = current_position_(builder);
    if (state.errorReportedAt == position) return;
    state.errorReportedAt = position;
    String expected = state.variantsPosition == position && !state.variants.isEmpty()
                      ? String.join(", ", state.variants) + " expected"
                      : "unexpected";
    String got = builder.eof() ? "unexpected end of file" : "got '" + builder.getTokenText() + "'";
    builder.error(expected + ", " + got);
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder) { return builder.mark(); }

  public static void exit_section_(PsiBuilder builder, PsiBuilder.Marker marker, IElementType elementType, boolean result) {
    if (marker == null) return;
    if (result) {
      if (elementType != null) marker.done(elementType); else marker.drop();
    }
    else {
      marker.rollbackTo();
    }
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder, int level, int modifiers) {
    return enter_section_(builder, level, modifiers, null, null);
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder, int level, int modifiers, String frameName) {
    return enter_section_(builder, level, modifiers, null, frameName);
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder, int level, int modifiers, IElementType elementType, String frameName) {
    ErrorState state = ErrorState.get(builder);
    Frame frame = new Frame();
    frame.parentFrame = state.currentFrame;
    frame.elementType = elementType;
    frame.position = current_position_(builder);
    frame.level = level;
    frame.modifiers = modifiers;
    frame.name = frameName;
    if ((modifiers & _LEFT_) != 0) frame.leftMarker = builder.getLatestDoneMarker();
    state.currentFrame = frame;
    if (frameName != null) addVariant(builder, frameName);
    return builder.mark();
  }

  public static void exit_section_(PsiBuilder builder, int level, PsiBuilder.Marker marker, boolean result, boolean pinned, Parser eatMore) {
    Frame frame = ErrorState.get(builder).currentFrame;
    exit_section_(builder, level, marker, frame == null ? null : frame.elementType, result, pinned, eatMore);
  }

  @SuppressWarnings("unchecked")
  public static void exit_section_(PsiBuilder builder, int level, PsiBuilder.Marker marker, IElementType elementType,
                                   boolean result, boolean pinned, Parser eatMore) {
    ErrorState state = ErrorState.get(builder);
    Frame frame = state.currentFrame;
    if (frame != null) state.currentFrame = frame.parentFrame;
    if (!result && !pinned) {
      if (marker != null) marker.rollbackTo();
      return;
    }
    if (!result) report_error_(builder, state);
    if (eatMore != null && !builder.eof()) {
      PsiBuilder.Marker unexpected = builder.mark();
      String text = builder.getTokenText();
      while (!builder.eof() && eatMore.parse(builder, level + 1)) builder.advanceLexer();
      unexpected.error("'" + text + "' unexpected");
    }
    if (marker == null) return;
    if (elementType == null) {
      marker.drop();
      return;
    }
    if (frame != null && (frame.modifiers & _COLLAPSE_) != 0) {
      PsiBuilder.Marker last = builder.getLatestDoneMarker();
      if (last != null && last.getTokenType() != null && state.typeExtends(last.getTokenType(), elementType)
          && spans(builder, last, frame.position)) {
        elementType = last.getTokenType();
        last.drop();
      }
    }
    PsiBuilder.Marker done;
    if (frame != null && (frame.modifiers & _LEFT_) != 0 && frame.leftMarker != null) {
      done = frame.leftMarker.precede();
      marker.drop();
      done.done(elementType);
    }
    else {
      marker.done(elementType);
      done = marker;
    }
    if (frame != null) {
      for (Object[] call : frame.hookCalls) done = ((Hook<Object>)call[0]).run(builder, done, call[1]);
    }
  }

  /** Whether a completed marker starts at the frame's position and ends at the current token. */
  private static boolean spans(PsiBuilder builder, PsiBuilder.Marker marker, int position) {
    // Markers that do not implement SpanAware never collapse here; the platform reads start and
    // end from its own marker class.
    if (!(marker instanceof SpanAware aware)) return false;
    return aware.getStartIndex() == position && aware.getEndIndex() == current_position_(builder);
  }

  /** A marker that tells the raw token indexes it spans. */
  public interface SpanAware {
    int getStartIndex();

    int getEndIndex();
  }
}
