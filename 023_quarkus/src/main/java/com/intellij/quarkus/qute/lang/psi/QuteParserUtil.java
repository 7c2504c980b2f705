/*
 * Helper routines shaped as external rules for a generated Qute template parser: they turn
 * mismatched block tags and malformed input into error nodes so parsing can continue. The static
 * table maps each closing or continuing tag token to the open section types it may follow.
 * processCloseTags checks that table against the innermost section frame that
 * GeneratedParserUtilBase's ErrorState tracks. The other helpers skip tokens up to a recovery
 * point, group bad characters into one error, and parse include template paths; most return true
 * so the calling rule goes on.
 */
package com.intellij.quarkus.qute.lang.psi;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.quarkus.QuarkusBundle;
import com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypesGenerated;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class QuteParserUtil extends GeneratedParserUtilBase {
  private QuteParserUtil() {}

  /**
   * Key is the tag token seen right after EXPR_START; values are the section element types it may
   * close or continue. The set-backed MultiMap collapses duplicates, such as ELSE_BRANCH listed
   * twice under SHORT_END_TAG.
   */
  private static final MultiMap<IElementType, IElementType> BLOCK_CLOSERS_MAP;
  /**
   * Union of every section type in the map, used to decide which parser frames count as enclosing
   * block sections.
   */
  private static final TokenSet BLOCK_TOKENS;
  /**
   * Tag tokens at which when-block recovery stops skipping.
   */
  private static final TokenSet WHEN_RECOVER_TOKEN_SET;
  private static final TokenSet SWITCH_RECOVER_TOKEN_SET;

  static {
    BLOCK_CLOSERS_MAP = MultiMap.createSet();
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.ELSE, Arrays.asList(
      QuteElementTypesGenerated.IF_BRANCH, QuteElementTypesGenerated.ELSE_IF_BRANCH, QuteElementTypesGenerated.IS_BRANCH,
      QuteElementTypesGenerated.FOR_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.ELSE_IF, Arrays.asList(
      QuteElementTypesGenerated.IF_BRANCH, QuteElementTypesGenerated.ELSE_IF_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.IF_END, Arrays.asList(
      QuteElementTypesGenerated.IF_BRANCH, QuteElementTypesGenerated.ELSE_IF_BRANCH, QuteElementTypesGenerated.ELSE_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.WHEN_END, Arrays.asList(
      QuteElementTypesGenerated.WHEN_SECTION, QuteElementTypesGenerated.IS_BRANCH, QuteElementTypesGenerated.ELSE_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.IS_START, Arrays.asList(
      QuteElementTypesGenerated.WHEN_SECTION, QuteElementTypesGenerated.IS_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.SWITCH_END, Arrays.asList(
      QuteElementTypesGenerated.SWITCH_SECTION, QuteElementTypesGenerated.CASE_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.CASE_START, Arrays.asList(
      QuteElementTypesGenerated.SWITCH_SECTION, QuteElementTypesGenerated.CASE_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.FOR_END, List.of(
      QuteElementTypesGenerated.FOR_BRANCH, QuteElementTypesGenerated.ELSE_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.EACH_END, List.of(
      QuteElementTypesGenerated.EACH_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.WITH_END, List.of(
      QuteElementTypesGenerated.WITH_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.LET_END, List.of(
      QuteElementTypesGenerated.LET_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.SET_END, List.of(
      QuteElementTypesGenerated.SET_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.INCLUDE_END, List.of(
      QuteElementTypesGenerated.INCLUDE_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.INSERT_END, List.of(
      QuteElementTypesGenerated.INSERT_BRANCH
    ));
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.CUSTOM_END, List.of(
      QuteElementTypesGenerated.CUSTOM_BRANCH
    ));

    // The short end tag may close any of the section types, so it never reports a mismatch while
    // some section is open.
    BLOCK_CLOSERS_MAP.put(QuteElementTypesGenerated.SHORT_END_TAG, Arrays.asList(
      QuteElementTypesGenerated.IF_BRANCH, QuteElementTypesGenerated.ELSE_IF_BRANCH, QuteElementTypesGenerated.ELSE_BRANCH,
      QuteElementTypesGenerated.WHEN_SECTION, QuteElementTypesGenerated.IS_BRANCH, QuteElementTypesGenerated.ELSE_BRANCH,
      QuteElementTypesGenerated.SWITCH_SECTION, QuteElementTypesGenerated.CASE_BRANCH,
      QuteElementTypesGenerated.FOR_BRANCH, QuteElementTypesGenerated.EACH_BRANCH,
      QuteElementTypesGenerated.WITH_BRANCH, QuteElementTypesGenerated.LET_BRANCH,
      QuteElementTypesGenerated.SET_BRANCH, QuteElementTypesGenerated.INCLUDE_BRANCH,
      QuteElementTypesGenerated.INSERT_BRANCH, QuteElementTypesGenerated.CUSTOM_BRANCH
    ));

    // Built after all puts, so a section type added to the map is also recognised by
    // getNearestBlockFrameType.
    BLOCK_TOKENS = TokenSet.create(BLOCK_CLOSERS_MAP.values().toArray(IElementType.EMPTY_ARRAY));
    WHEN_RECOVER_TOKEN_SET = TokenSet.create(QuteElementTypesGenerated.IS_START, QuteElementTypesGenerated.WHEN_END, QuteElementTypesGenerated.ELSE);
    SWITCH_RECOVER_TOKEN_SET = TokenSet.create(QuteElementTypesGenerated.CASE_START, QuteElementTypesGenerated.SWITCH_END);
  }

  /**
   * Wraps a run of consecutive BAD_CHARACTER tokens in a single error whose message carries their
   * joined text, e.g. tokens "#" and "$" give one error with "#$". Returns true even when nothing
   * was consumed, so it behaves as an optional step.
   */
  public static boolean markBadCharacters(PsiBuilder b, int l) {
    PsiBuilder.Marker badCharacters = null;
    StringBuilder errorExpected = null;
    while (!b.eof() && b.getTokenType() == TokenType.BAD_CHARACTER) {
      if (badCharacters == null) {
        badCharacters = b.mark();
        errorExpected = new StringBuilder();
      }
      errorExpected.append(b.getTokenText());
      b.advanceLexer();
    }
    if (badCharacters != null) {
      badCharacters.error(QuarkusBundle.message("qute.parser.error.tag.name.expected", errorExpected.toString()));
    }
    return true;
  }

  public static boolean processCloseTags(PsiBuilder b, int l) {
    // Returns false when not at the start of a tag, so the caller can try other alternatives.
    if (b.getTokenType() != QuteElementTypesGenerated.EXPR_START) return false;
    IElementType tagTokenType = b.lookAhead(1);
    // For an empty tag, step past EXPR_START, put a zero-width error just before EXPR_END, then
    // consume EXPR_END.
    if (tagTokenType == QuteElementTypesGenerated.EXPR_END) {
      b.advanceLexer();
      b.mark().error(QuarkusBundle.message("qute.parser.error.missing.tag.name"));
      b.advanceLexer();
      return true;
    }
    // lookAhead(1) is null at end of input, and only tags listed in the table are checked here.
    if (tagTokenType != null && BLOCK_CLOSERS_MAP.containsKey(tagTokenType)) {
      IElementType openingTagElementType = getNearestBlockFrameType(b);
      // Mismatch when no section is open or the innermost one is not allowed for this tag; e.g. an
      // IF_END tag inside FOR_BRANCH is rejected because FOR_BRANCH is not among IF_END's values.
      // A matching tag falls through to false, so the grammar parses it normally.
      if (openingTagElementType == null || !BLOCK_CLOSERS_MAP.get(tagTokenType).contains(openingTagElementType)) {
        consumeToken(b, QuteElementTypesGenerated.EXPR_START);
        PsiBuilder.Marker error = b.mark();
        // Skipping to EXPR_END places the whole tag body under the error marker before it is
        // closed.
        recoverToToken(b, l, QuteElementTypesGenerated.EXPR_END);
        if (openingTagElementType == null) {
          error.error(QuarkusBundle.message("qute.parser.error.unexpected.tag", tagTokenType));
        } else {
          // Lists every tag whose allowed sections include the open one, deduplicated and then
          // sorted by name and quoted with backticks.
          Set<String> expectedTokens = new LinkedHashSet<>();
          BLOCK_CLOSERS_MAP.entrySet().forEach(it -> {
            if (it.getValue().contains(openingTagElementType)) {
              expectedTokens.add(it.getKey().toString());
            }
          });
          error.error(QuarkusBundle.message("qute.parser.error.unexpected.tag.expected", tagTokenType,
                                            String.join(", ", ContainerUtil.map(ContainerUtil.sorted(expectedTokens), name -> "`" + name + "`"))));
        }
        consumeToken(b, QuteElementTypesGenerated.EXPR_END);
        return true;
      }
    }
    return false;
  }

  @Nullable
  private static IElementType getNearestBlockFrameType(PsiBuilder b) {
    // Walks ErrorState's frame chain from the innermost frame outward and returns the first block
    // section type it finds, or null when none encloses the position.
    ErrorState state = ErrorState.get(b);
    Frame curFrame = state.currentFrame;
    while (curFrame != null) {
      if (BLOCK_TOKENS.contains(curFrame.elementType)) {
        return curFrame.elementType;
      }
      curFrame = curFrame.parentFrame;
    }
    return null;
  }

  public static boolean recoverToToken(PsiBuilder b, int l, IElementType tokenType) {
    return recoverToToken(b, l, false, tokenType);
  }

  public static boolean recoverToTokenWithError(PsiBuilder b, int l, IElementType tokenType) {
    return recoverToToken(b, l, true, tokenType);
  }

  /**
   * Skips tokens up to the target or end of input; the target itself is not consumed. With
   * withError only the first skipped token gets an error, because the flag is cleared after it,
   * and the rest are skipped silently.
   */
  public static boolean recoverToToken(PsiBuilder b, int l, boolean withError, IElementType tokenType) {
    while (!b.eof() && b.getTokenType() != tokenType) {
      if (withError) {
        String text = b.getTokenText();
        PsiBuilder.Marker error = b.mark();
        b.advanceLexer();
        error.error(QuarkusBundle.message("qute.parser.error.unexpected.token", tokenType, text));
        withError = false;
      } else {
        b.advanceLexer();
      }
    }
    return true;
  }

  /**
   * Skips until EXPR_START is followed by a token in WHEN_RECOVER_TOKEN_SET, wrapping everything
   * skipped in one error. If nothing was skipped the marker is dropped, so no empty error node
   * appears.
   */
  public static boolean recoverWhenTag(PsiBuilder b, int l) {
    PsiBuilder.Marker recoveredExpr = b.mark();
    boolean advanced = false;
    while (!b.eof() && (b.getTokenType() != QuteElementTypesGenerated.EXPR_START || !WHEN_RECOVER_TOKEN_SET.contains(b.lookAhead(1)))) {
      advanced = true;
      b.advanceLexer();
    }
    if (advanced) {
      recoveredExpr.error(QuarkusBundle.message("qute.parser.error.when.recovery.error"));
    } else {
      recoveredExpr.drop();
    }
    return true;
  }

  /**
   * Same as recoverWhenTag, but stops at a case tag or the switch end tag.
   */
  public static boolean recoverSwitchTag(PsiBuilder b, int l) {
    PsiBuilder.Marker recoveredExpr = b.mark();
    boolean advanced = false;
    while (!b.eof() && (b.getTokenType() != QuteElementTypesGenerated.EXPR_START || !SWITCH_RECOVER_TOKEN_SET.contains(b.lookAhead(1)))) {
      advanced = true;
      b.advanceLexer();
    }
    if (advanced) {
      recoveredExpr.error(QuarkusBundle.message("qute.parser.error.switch.recovery.error"));
    } else {
      recoveredExpr.drop();
    }
    return true;
  }

  /**
   * The first path part is required; later parts are consumed until EXPR_END, a slash followed by
   * EXPR_END, or an identifier preceded by whitespace. For `foo/bar.html title /}` it takes foo,
   * /, bar, ., html and stops at title. It returns false if a part that does not match a stop
   * condition cannot be consumed, and tokens already consumed are not rolled back here.
   */
  public static boolean parseIncludeTemplatePath(PsiBuilder builder, int level) {
    boolean r = parseIncludeTemplatePathPart(builder);

    while (r) {
      if (nextTokenIs(builder, QuteElementTypesGenerated.EXPR_END) || isSlashExprEndAhead(builder) || isIdentifierAfterWhitespace(builder)) {
        return true;
      }
      r = parseIncludeTemplatePathPart(builder);
    }
    return r;
  }

  private static boolean isIdentifierAfterWhitespace(PsiBuilder builder) {
    // rawLookup(-1) sees the raw token just before the current one, including whitespace that the
    // builder otherwise skips, so an identifier that is glued to the path is not treated as a
    // parameter.
    return nextTokenIs(builder, QuteElementTypesGenerated.IDENTIFIER) && builder.rawLookup(-1) == TokenType.WHITE_SPACE;
  }

  private static boolean isSlashExprEndAhead(PsiBuilder builder) {
    return nextTokenIs(builder, QuteElementTypesGenerated.SLASH) && builder.lookAhead(1) == QuteElementTypesGenerated.EXPR_END;
  }

  /**
   * Tries identifier, dot, the ".." text and slash in that order, consuming at most one token.
   */
  private static boolean parseIncludeTemplatePathPart(PsiBuilder builder) {
    boolean r;
    r = consumeToken(builder, QuteElementTypesGenerated.IDENTIFIER);
    if (!r) {
      r = consumeToken(builder, QuteElementTypesGenerated.DOT);
    }
    if (!r) {
      // This alternative is matched by token text rather than by element type.
      r = consumeToken(builder, "..");
    }
    if (!r) {
      r = consumeToken(builder, QuteElementTypesGenerated.SLASH);
    }
    return r;
  }
}
