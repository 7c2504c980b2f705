/*
 * Supplies the YAML side of config key path references: the key's text range, the previous path
 * reference, and completion tail types. The tails insert ": " for a value, a colon plus a
 * deeper-indented new line for a nested key, or the same plus "- " for a list item. Characters
 * already present after the caret are reused instead of duplicated. nextMapKeyPart decides when
 * this key value acts as a map key.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.TailType;
import com.intellij.microservices.jvm.config.ConfigKeyPathContext;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.ConfigKeyPathUtils;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Objects;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLUtil;
import org.jetbrains.yaml.psi.YAMLKeyValue;

class ConfigKeyPathYamlContext extends ConfigKeyPathContext {
  private final YAMLKeyValue myKeyValue;
  private final ConfigKeyPathReference myPrevious;
  private final TextRange myTextRange;

  /**
   * Shared insertion logic for all three tails.
   */
  private static abstract class InsertTailType extends TailType {

    private static Character getNext(Document document, int offset) {
      // Returns null past the end of the document, which stops the matching loops below.
      if (offset > document.getTextLength() - 1) return null;
      return document.getText(TextRange.from(offset, 1)).charAt(0);
    }

    protected static int insertTail(Editor editor, int tailOffset, String insertion) {
      Document document = editor.getDocument();
      int offset = tailOffset;

      Character next = getNext(document, tailOffset);
      // A closing quote right after the completed key is stepped over, so the tail goes outside
      // the quoted key.
      if (next != null && (next == '\'' || next == '"')) {
        offset++;
      }

      int start = 0;
      // Each leading character of the insertion that already follows is consumed instead of
      // inserted. Example: with ":x" after the caret and insertion ": ", only " " is inserted.
      while (start < insertion.length()) {
        next = getNext(document, offset);
        if (next != null && next == insertion.charAt(start)) {
          start++;
          offset++;
        } else {
          break;
        }
      }

      document.insertString(offset, insertion.substring(start));
      // The caret moves past the skipped quote, the matched characters and the inserted rest.
      // Example: quote skipped, ':' matched and " " inserted moves it 3 characters.
      return moveCaret(editor, tailOffset, offset - tailOffset + insertion.length() - start);
    }
  }

  static final TailType VALUE_TAIL_TYPE = new InsertTailType() {
    @Override
    public int processTail(Editor editor, int tailOffset) {
      return insertTail(editor, tailOffset, ": ");
    }

    @Override
    public String toString() {
      return "YAML_VALUE";
    }
  };

  private static abstract class IndentTailType extends InsertTailType {
    @Override
    public int processTail(Editor editor, int tailOffset) {
      Project project = Objects.requireNonNull(editor.getProject());
      Document document = editor.getDocument();
      // Commits the document so the PSI lookup below sees its current text.
      PsiDocumentManager.getInstance(project).commitDocument(document);

      int indent = getElementIndent(project, document, tailOffset);
      String insertion = getInsertion(indent);
      int offset = insertTail(editor, tailOffset, insertion);

      // Schedules the completion popup so the user can pick the next key right away.
      AutoPopupController.getInstance(Objects.requireNonNull(editor.getProject())).scheduleAutoPopup(editor);
      return offset;
    }

    protected int getElementIndent(Project project, Document document, int tailOffset) {
      PsiFile psiFile = Objects.requireNonNull(PsiDocumentManager.getInstance(project).getPsiFile(document));
      assert tailOffset > 0;
      // Measures the indent of the element just before the tail; with no element found, the indent
      // is 0.
      PsiElement element = psiFile.findElementAt(tailOffset - 1);
      return element == null ? 0 : YAMLUtil.getIndentToThisElement(element);
    }

    protected abstract String getInsertion(int indent);
  }

  private static final TailType SEPARATOR_TAIL_TYPE = new IndentTailType() {
    @Override
    protected String getInsertion(int indent) {
      // Nests the next key two spaces deeper. Example: indent 2 gives ":\n" followed by 4 spaces.
      return ":\n" + StringUtil.repeatSymbol(' ', indent + 2);
    }

    @Override
    public String toString() {
      return "YAML_SEPARATOR";
    }
  };

  private static final TailType INDEXED_TAIL_TYPE = new IndentTailType() {
    @Override
    protected String getInsertion(int indent) {
      // Same as the separator tail, followed by a YAML list item marker.
      return ":\n" + StringUtil.repeatSymbol(' ', indent + 2) + "- ";
    }

    @Override
    public String toString() {
      return "YAML_INDEXED";
    }
  };

  ConfigKeyPathYamlContext(@NotNull MetaConfigKey key, YAMLKeyValue keyValue, ConfigKeyPathReference previous,
                           @NotNull TextRange textRange) {
    super(key);
    myKeyValue = keyValue;
    myPrevious = previous;
    myTextRange = textRange;
  }

  @NotNull
  @Override
  public TextRange getTextRange() {
    // The stored range is relative to the key value's text, so it is shifted by the value's offset
    // within the element. The indexed-access part is then trimmed by ConfigYamlUtils.
    TextRange textRange = myTextRange.shiftRight(ElementManipulators.getOffsetInElement(myKeyValue));
    return ConfigYamlUtils.trimIndexedAccess(textRange, myKeyValue);
  }

  @Nullable
  @Override
  public ConfigKeyPathReference getPrevious() {
    return myPrevious;
  }

  @NotNull
  @Override
  public TailType getValueTailType() {
    return VALUE_TAIL_TYPE;
  }

  @NotNull
  @Override
  public TailType getSeparatorTailType() {
    return SEPARATOR_TAIL_TYPE;
  }

  @NotNull
  @Override
  public TailType getIndexedTailType(@NotNull Supplier<Boolean> canHaveNext) {
    return INDEXED_TAIL_TYPE;
  }

  @Nullable
  @Override
  public PsiElement nextMapKeyPart() {
    ConfigKeyPathReference previous = getPrevious();
    if (previous == null) return null;
    // Map key parts exist only after a previous reference whose value type, unwrapped from
    // indexing, resolves to a class where property resolution stops.
    PsiClass valueClass = ConfigKeyPathUtils.getPsiClass(ConfigKeyPathUtils.unwrapIndexed(previous.getValueType()));
    if (valueClass != null && ConfigKeyPathUtils.stopResolvingProperty(valueClass)) {
      // The previous reference sits on this same key value, so this key value itself is the map
      // key part.
      if (myKeyValue.equals(previous.getElement())){
        return myKeyValue;
      }
      String prefix = ConfigYamlUtils.getMapKeyPrefix(this);
      // A null prefix, or one that starts with '[' or ends with ']', makes this method return
      // null.
      if (prefix != null && (!StringUtil.startsWithChar(prefix, '[') && !StringUtil.endsWithChar(prefix, ']'))) {
        return myKeyValue;
      }
    }
    return null;
  }
}
