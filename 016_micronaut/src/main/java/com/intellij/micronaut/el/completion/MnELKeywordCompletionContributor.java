/*
 * Supplies keyword completion inside Micronaut expression-language holders: value and context
 * keywords where a new term starts or after whitespace, and operator keywords after an existing
 * expression. Static patterns decide where each provider applies, and the constructor registers
 * the providers through extend. beforeCompletion adjusts the dummy identifier inside qualified
 * types. fillCompletionVariants drops every suggestion when the caret is on an operation or
 * selection token. Some entries attach tail types that insert a bracket pair, put the caret
 * between the brackets and schedule another popup.
 */
package com.intellij.micronaut.el.completion;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.AddSpaceInsertHandler;
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionInitializationContext;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.javaee.el.ELBinaryExpression;
import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.lexer.MnLexerElementTypes;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELExpressionHolder;
import com.intellij.micronaut.el.psi.MnELLiteralExpression;
import com.intellij.micronaut.el.psi.MnELQualifiedType;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.DumbAware;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * Adds Micronaut-specific keyword completion
 */
final class MnELKeywordCompletionContributor extends CompletionContributor implements DumbAware {

  /**
   * Limits keyword positions to elements inside an expression holder; only
   * registerKeywordsAllPositions uses it.
   */
  private static final PsiElementPattern.Capture<PsiElement> MN_EL_EXPRESSION_CAPTURE =
    PlatformPatterns.psiElement().inside(MnELExpressionHolder.class);

  /**
   * Excludes positions right after ".", "@" or "#", where a name follows rather than a keyword.
   */
  private static final PsiElementPattern.Capture<PsiElement> AFTER_DOT_AT_HASH_CAPTURE =
    PlatformPatterns.psiElement().afterLeaf(".", "@", "#");

  private static final PsiElementPattern.Capture<PsiElement> WITH_PRECEDING_WHITESPACE =
    PlatformPatterns.psiElement().with(
      new PatternCondition<PsiElement>("withPrecedingWhitespace") {
        @Override
        public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
          // The parent node is checked, not the caret leaf, so the test is whether whitespace
          // precedes the whole term; for "a |" the parent's previous sibling is the space.
          final var parent = element.getParent();
          return parent.getPrevSibling() instanceof PsiWhiteSpace;
        }
      }
    );

  /**
   * Matches a term that opens a fresh expression: at the very start, or after the shebang start
   * token, "(" or ",".
   */
  private static final PsiElementPattern.Capture<PsiElement> EMPTY_OR_START_OF_NEW_EXPRESSION =
    PlatformPatterns.psiElement().with(
      new PatternCondition<PsiElement>("emptyExpression") {
        @Override
        public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
          final var parent = element.getParent();

          // Inside a literal the caret is within a value, so no keyword position is offered there.
          if (parent instanceof MnELLiteralExpression) {
            return false;
          }

          // Whitespace is skipped, so "( |" still counts as after "(". A null result means nothing
          // precedes the term.
          final var prevSibling = PsiTreeUtil.skipWhitespacesBackward(parent);
          if (prevSibling == null) { // We are at the start
            return true;
          }

          final var elementType = prevSibling.getNode().getElementType();
          return elementType == MnLexerElementTypes.MN_EL_SHEBANG_START
                 || elementType == MnLexerElementTypes.MN_EL_LPARENTH
                 || elementType == MnLexerElementTypes.MN_EL_COMMA;
        }
      }
    );

  /**
   * Tail type used by "T": it types "()" after the keyword, reopens completion and leaves the
   * caret inside, giving "T(|)".
   */
  private static final TailType PARENTHESES_WITH_AUTO_POPUP = new TailType() {
    @Override
    public int processTail(Editor editor, int tailOffset) {
      final var offset = insertChar(editor, tailOffset, '(', false);
      final var closedOffset = insertChar(editor, offset, ')', false);

      var project = editor.getProject();
      // The popup is scheduled so that suggestions for the type argument appear without a manual
      // invocation.
      AutoPopupController.getInstance(project).scheduleAutoPopup(editor);
      // closedOffset is past ")"; moving back one puts the caret inside the parentheses.
      return moveCaret(editor, closedOffset, -1);
    }
  };

  /**
   * Same steps as the parentheses variant but with "[]", used by ctx and env; accepting "ctx"
   * yields "ctx[|]".
   */
  private static final TailType BRACKETS_WITH_AUTO_POPUP = new TailType() {
    @Override
    public int processTail(Editor editor, int tailOffset) {
      final var offset = insertChar(editor, tailOffset, '[', false);
      final var closedOffset = insertChar(editor, offset, ']', false);

      var project = editor.getProject();
      AutoPopupController.getInstance(project).scheduleAutoPopup(editor);
      return moveCaret(editor, closedOffset, -1);
    }
  };

  /**
   * Token types that, when under the original caret position, suppress all keyword completion; see
   * insideForbiddenToken.
   */
  private static final TokenSet FORBIDDEN_TOKENS = TokenSet.orSet(
    MnLexerElementTypes.OPERATIONS, MnLexerElementTypes.SELECTIONS
  );

  /**
   * Every provider registered here runs as part of the single fillCompletionVariants call, so the
   * suggestions from all matching providers are merged.
   */
  MnELKeywordCompletionContributor() {

    // Add completions for literal keywords in all context.
    registerKeywordsAllPositions(provider("true", "false", "null", "not"));

    // Add completions for 'new'
    registerKeywordsAllPositions(new CompletionProvider<>() {
      @Override
      protected void addCompletions(
        @NotNull CompletionParameters parameters,
        @NotNull ProcessingContext context,
        @NotNull CompletionResultSet result) {

        // The auto-popup handler adds a space and reopens completion so a type name can follow
        // "new" at once.
        result.addElement(
          LookupElementBuilder.create("new").bold()
            .withInsertHandler(AddSpaceInsertHandler.INSTANCE_WITH_AUTO_POPUP));
      }
    });

    // Add completions for 'T'
    registerKeywordsAllPositions(new CompletionProvider<>() {
      @Override
      protected void addCompletions(
        @NotNull CompletionParameters parameters,
        @NotNull ProcessingContext context,
        @NotNull CompletionResultSet result) {

        // The "(...)" tail text is only a grey hint in the lookup list; the actual parentheses
        // come from PARENTHESES_WITH_AUTO_POPUP.
        final var builder = LookupElementBuilder.create("T").bold().withTailText("(...)", true);
        result.addElement(TailTypeDecorator.withTail(builder, PARENTHESES_WITH_AUTO_POPUP));
      }
    });

    // Add completions for 'ctx' and 'env'
    registerKeywordsAllPositions(new CompletionProvider<>() {
      @Override
      protected void addCompletions(
        @NotNull CompletionParameters parameters,
        @NotNull ProcessingContext context,
        @NotNull CompletionResultSet result) {

        result.addElement(
          TailTypeDecorator.withTail(
            LookupElementBuilder.create("ctx").bold().withTailText("[...]", true),
            BRACKETS_WITH_AUTO_POPUP
          )
        );

        result.addElement(
          TailTypeDecorator.withTail(
            LookupElementBuilder.create("env").bold().withTailText("[...]", true),
            BRACKETS_WITH_AUTO_POPUP
          )
        );
      }
    });

    // Add completions for operator keywords after an expression
    extend(CompletionType.BASIC,
           PlatformPatterns
             .psiElement()
             .and(WITH_PRECEDING_WHITESPACE)
             .with(new PatternCondition<PsiElement>("isLeafOrAfterExpression") {
               @Override
               public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
                 // A leaf element passes this condition directly, without the sibling check.
                 if (element instanceof LeafPsiElement) return true;

                 // Otherwise an expression must occur among the siblings before the parent, so "a
                 // |" qualifies for "and" or "eq" while a bare "|" does not.
                 final var prev = element.getParent();
                 return PsiTreeUtil.getPrevSiblingOfType(prev, MnELExpression.class) != null;
               }
             })
             .andNot(PlatformPatterns.psiElement().inside(ELBinaryExpression.class))
             .andNot(EMPTY_OR_START_OF_NEW_EXPRESSION)
             .andNot(AFTER_DOT_AT_HASH_CAPTURE),
           provider(
             "and", "or", "eq", "ne", "lt", "gt", "le", "ge", "instanceof", "div", "mod", "between", "matches"
           )
    );
  }

  /**
   * Inside a qualified type such as a dotted class name, the trimmed placeholder, which has no
   * trailing space, is used, so no space is inserted into the middle of the name being parsed.
   */
  @Override
  public void beforeCompletion(@NotNull CompletionInitializationContext context) {
    final var element = context.getFile().findElementAt(context.getStartOffset());
    if (PsiTreeUtil.getParentOfType(element, MnELQualifiedType.class) != null) {
      context.setDummyIdentifier(CompletionUtil.DUMMY_IDENTIFIER_TRIMMED);
    }
  }

  @Override
  public void fillCompletionVariants(@NotNull CompletionParameters parameters,
                                     @NotNull CompletionResultSet result) {
    // Returning before super means no registered provider runs at all for these tokens.
    if (insideForbiddenToken(parameters)) return;
    super.fillCompletionVariants(parameters, result);
  }

  /**
   * Applies a provider inside a holder, not after ".", "@" or "#", and only where whitespace
   * precedes the term or a new expression starts.
   */
  private void registerKeywordsAllPositions(CompletionProvider<CompletionParameters> provider) {
    extend(CompletionType.BASIC,
           MN_EL_EXPRESSION_CAPTURE
             .andNot(AFTER_DOT_AT_HASH_CAPTURE)
             .andOr(
               WITH_PRECEDING_WHITESPACE,
               EMPTY_OR_START_OF_NEW_EXPRESSION
             ),
           provider);
  }

  /**
   * Checks if the caret is inside a token in which keyword completion should not be done.
   *
   * <p>
   * Currently, this method returns true for tokens corresponding to operations or selections.
   * </p>
   */
  private static boolean insideForbiddenToken(CompletionParameters parameters) {
    // The original position can be null, for example when the original file has no element at the
    // caret, so it is guarded before reading its node.
    final var node = parameters.getOriginalPosition() != null
                     ? parameters.getOriginalPosition().getNode()
                     : null;
    if (node == null) return false;

    final var type = node.getElementType();

    return FORBIDDEN_TOKENS.contains(type);
  }

  /**
   * Builds a provider that offers each given keyword in bold, followed by a space when accepted;
   * with no keywords it adds nothing.
   */
  private static CompletionProvider<CompletionParameters> provider(String @NotNull ... keywords) {
    return new CompletionProvider<>() {
      @Override
      protected void addCompletions(
        @NotNull CompletionParameters parameters,
        @NotNull ProcessingContext context,
        @NotNull CompletionResultSet result) {

        for (final var keyword : keywords) {
          result
            .addElement(
              LookupElementBuilder.create(keyword).bold()
                .withInsertHandler(AddSpaceInsertHandler.INSTANCE));
        }
      }
    };
  }
}
