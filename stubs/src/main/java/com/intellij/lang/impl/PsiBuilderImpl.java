// Stand-in for the host platform's PsiBuilderImpl: lexes the whole text up front, walks its significant
// tokens, keeps the markers in the order they were made and builds the syntax tree from them.
package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.WhitespacesAndCommentsBinder;
import com.intellij.lang.WhitespacesBinders;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.lexer.Lexer;
import com.intellij.psi.PsiElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.impl.source.tree.PsiErrorElementImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

public class PsiBuilderImpl implements PsiBuilder {
  private final CharSequence text;
  private final TokenSet whitespaces;
  private final TokenSet comments;
  private final Function<ASTNode, PsiElement> psiFactory;
  private final List<IElementType> types = new ArrayList<>();
  private final List<Integer> starts = new ArrayList<>();
  private final List<Object> productions = new ArrayList<>();
  private int current;

  public PsiBuilderImpl(ParserDefinition definition, Lexer lexer, CharSequence text) {
    this(definition.getWhitespaceTokens(), definition.getCommentTokens(), definition::createElement, lexer, text);
  }

  public PsiBuilderImpl(TokenSet whitespaces, TokenSet comments, Function<ASTNode, PsiElement> psiFactory, Lexer lexer, CharSequence text) {
    this.text = text;
    this.whitespaces = whitespaces;
    this.comments = comments;
    this.psiFactory = psiFactory;
    lexer.start(text);
    while (lexer.getTokenType() != null) {
      types.add(lexer.getTokenType());
      starts.add(lexer.getTokenStart());
      lexer.advance();
    }
    skipWhitespace();
  }

  private boolean isSkipped(IElementType type) { return whitespaces.contains(type) || comments.contains(type); }

  private void skipWhitespace() {
    while (current < types.size() && isSkipped(types.get(current))) current++;
  }

  private int offsetOf(int rawIndex) { return rawIndex < starts.size() ? starts.get(rawIndex) : text.length(); }

  @Override
  public CharSequence getOriginalText() { return text; }

  @Override
  public IElementType getTokenType() { return current < types.size() ? types.get(current) : null; }

  @Override
  public String getTokenText() {
    return current < types.size() ? text.subSequence(offsetOf(current), offsetOf(current + 1)).toString() : null;
  }

  @Override
  public int getCurrentOffset() { return offsetOf(current); }

  @Override
  public void advanceLexer() {
    if (current < types.size()) current++;
    skipWhitespace();
  }

  @Override
  public boolean eof() { return current >= types.size(); }

  @Override
  public IElementType lookAhead(int steps) {
    int i = current;
    for (int step = 0; step < steps && i < types.size(); step++) {
      i++;
      while (i < types.size() && isSkipped(types.get(i))) i++;
    }
    return i < types.size() ? types.get(i) : null;
  }

  @Override
  public IElementType rawLookup(int steps) {
    int i = current + steps;
    return i >= 0 && i < types.size() ? types.get(i) : null;
  }

  @Override
  public int rawTokenIndex() { return current; }

  @Override
  public Marker mark() {
    StartMarker marker = new StartMarker(current);
    productions.add(marker);
    return marker;
  }

  @Override
  public void error(String message) { mark().error(message); }

  @Override
  public Marker getLatestDoneMarker() {
    for (int i = productions.size() - 1; i >= 0; i--) {
      if (productions.get(i) instanceof DoneEntry done && !done.marker.isError()) return done.marker;
    }
    return null;
  }

  private int indexOf(Object production) {
    for (int i = productions.size() - 1; i >= 0; i--) {
      if (productions.get(i) == production) return i;
    }
    throw new IllegalStateException("marker is no longer in the builder: " + production);
  }

  private final class StartMarker implements Marker, GeneratedParserUtilBase.SpanAware {
    final int startIndex;
    int endIndex = -1;
    IElementType type;
    String errorMessage;
    DoneEntry done;
    WhitespacesAndCommentsBinder leftBinder = WhitespacesBinders.DEFAULT_LEFT_BINDER;
    WhitespacesAndCommentsBinder rightBinder = WhitespacesBinders.DEFAULT_RIGHT_BINDER;
    int boundStart;
    int boundEnd;

    StartMarker(int startIndex) { this.startIndex = startIndex; }

    boolean isError() { return errorMessage != null; }

    @Override
    public Marker precede() {
      StartMarker marker = new StartMarker(startIndex);
      productions.add(indexOf(this), marker);
      return marker;
    }

    @Override
    public void drop() {
      productions.remove(indexOf(this));
      if (done != null) productions.remove(indexOf(done));
    }

    @Override
    public void rollbackTo() {
      int index = indexOf(this);
      productions.subList(index, productions.size()).clear();
      current = startIndex;
    }

    @Override
    public void done(IElementType type) {
      if (done != null) throw new IllegalStateException("marker is already done: " + this.type);
      this.type = type;
      endIndex = current;
      done = new DoneEntry(this);
      productions.add(done);
    }

    @Override
    public void error(String message) {
      errorMessage = message;
      done(TokenType.ERROR_ELEMENT);
    }

    @Override
    public void setCustomEdgeTokenBinders(WhitespacesAndCommentsBinder left, WhitespacesAndCommentsBinder right) {
      if (left != null) leftBinder = left;
      if (right != null) rightBinder = right;
    }

    @Override
    public IElementType getTokenType() { return type; }

    @Override
    public int getStartIndex() { return startIndex; }

    @Override
    public int getEndIndex() { return endIndex; }

    @Override
    public String toString() { return "Marker(" + type + ", " + startIndex + ".." + endIndex + ")"; }
  }

  private record DoneEntry(StartMarker marker) { }

  /** The whitespace and comment tokens in [from, to), ending at to. */
  private int skippedRunStart(int from, int to) {
    int i = to;
    while (i > from && isSkipped(types.get(i - 1))) i--;
    return i;
  }

  private int bind(WhitespacesAndCommentsBinder binder, int runStart, int runEnd) {
    List<IElementType> run = types.subList(runStart, runEnd);
    int edge = binder.getEdgePosition(run, runStart == 0 || runEnd == types.size(),
                                      i -> text.subSequence(offsetOf(runStart + i), offsetOf(runStart + i + 1)));
    return runStart + Math.max(0, Math.min(edge, run.size()));
  }

  @Override
  public ASTNode getTreeBuilt() {
    if (productions.isEmpty() || !(productions.get(productions.size() - 1) instanceof DoneEntry last)
        || productions.get(0) != last.marker) {
      throw new IllegalStateException("the root marker must enclose all others");
    }
    // Edge binding: each edge moves only over whitespace and comments, never past the edge before it.
    int previous = 0;
    for (Object production : productions) {
      if (production instanceof StartMarker marker) {
        marker.boundStart = marker == last.marker ? 0 : bind(marker.leftBinder, skippedRunStart(previous, marker.startIndex), marker.startIndex);
        previous = marker.boundStart;
      }
      else {
        StartMarker marker = ((DoneEntry)production).marker;
        int from = Math.max(previous, marker.boundStart);
        marker.boundEnd = marker == last.marker ? types.size() : bind(marker.rightBinder, skippedRunStart(from, marker.endIndex), marker.endIndex);
        previous = marker.boundEnd;
      }
    }
    Deque<CompositeElement> stack = new ArrayDeque<>();
    CompositeElement root = null;
    int token = 0;
    for (Object production : productions) {
      if (production instanceof StartMarker marker) {
        if (!stack.isEmpty()) token = addTokens(stack.peek(), token, marker.boundStart);
        CompositeElement node = new CompositeElement(marker.type);
        node.setTextRange(text, offsetOf(marker.boundStart), offsetOf(marker.boundEnd));
        String message = marker.errorMessage;
        node.setPsiFactory(message != null ? n -> new PsiErrorElementImpl(n, message) : psiFactory);
        stack.push(node);
      }
      else {
        StartMarker marker = ((DoneEntry)production).marker;
        CompositeElement node = stack.pop();
        token = addTokens(node, token, marker.boundEnd);
        if (stack.isEmpty()) root = node; else stack.peek().rawAddChildren(node);
      }
    }
    return root;
  }

  private int addTokens(CompositeElement parent, int from, int to) {
    for (int i = from; i < to; i++) {
      LeafPsiElement leaf = new LeafPsiElement(types.get(i), text);
      leaf.setTextRange(text, offsetOf(i), offsetOf(i + 1));
      parent.rawAddChildren(leaf);
    }
    return Math.max(from, to);
  }
}
