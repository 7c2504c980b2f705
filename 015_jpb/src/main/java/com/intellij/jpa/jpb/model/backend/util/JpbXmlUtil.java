/*
 * Helpers for XML PSI work: unescaping entity text, finding the XmlTag around the editor caret,
 * and inserting child tags. findTag reads the caret offset and returns the element there, or its
 * parent, if either is an XmlTag. Otherwise it climbs from an XML element to the nearest enclosing
 * tag. For whitespace it first asks findTagForWhiteSpaceCase for a neighbouring element, chosen
 * with the editor's highlighter and line numbers.
 */
package com.intellij.jpa.jpb.model.backend.util;

import com.intellij.codeInsight.highlighting.BraceHighlightingHandler;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.editor.highlighter.HighlighterIterator;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlTag;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public class JpbXmlUtil {
  @Contract(value = "null -> null; !null -> !null", pure = true)
  public static String unescape(@Nullable String text) {
    // Null passes through unchanged, as the contract states; any other string has its XML entities
    // replaced by StringUtil.
    return text != null ? StringUtil.unescapeXmlEntities(text) : null;
  }

  @Nullable
  public static XmlTag findTag(Editor editor, PsiFile file) {
    int offset = editor.getCaretModel().getOffset();
    final PsiElement elementAt = file.findElementAt(offset);
    if (elementAt == null) {
      return null;
    }
    else if (elementAt instanceof XmlTag) {
      return (XmlTag)elementAt;
    }
    else if (elementAt.getParent() instanceof XmlTag) {
      return (XmlTag)elementAt.getParent();
    }
    else {
      PsiElement psiElement = null;
      if (elementAt instanceof XmlElement) {
        psiElement = elementAt;
      }
      else if (offset > 0 && elementAt instanceof PsiWhiteSpace) {
        psiElement = findTagForWhiteSpaceCase(editor, file, offset);
      }
      // A null start element, such as a failed whitespace lookup, gives null instead of a tag.
      return psiElement == null ? null : PsiTreeUtil.getParentOfType(psiElement, XmlTag.class);
    }
  }

  /**
   * Picks the element adjacent to the highlighter token at the offset, preferring the one on the caret's line.
   */
  @Nullable
  public static PsiElement findTagForWhiteSpaceCase(Editor editor, PsiFile file, int offset) {
    HighlighterIterator iterator = BraceHighlightingHandler.getLazyParsableHighlighterIfAny(file.getProject(), editor, file).createIterator(offset);
    // With no highlighter token at the offset there are no neighbours to compare.
    if (iterator.atEnd()) return null;

    // The neighbours are the character just before the token and the first one after it; a token
    // spanning 10 to 15 gives 9 and 15. Both must lie inside the document, or null is returned.
    int leftBracePosition = iterator.getStart() - 1;
    int rightBracePosition = iterator.getEnd();
    Document document = editor.getDocument();
    if (leftBracePosition < 0 || rightBracePosition >= document.getTextLength()) {
      return null;
    }

    int lineNumberForOffset = document.getLineNumber(offset);
    int rBraceLineNumber = document.getLineNumber(rightBracePosition);
    int lBraceLineNumber = document.getLineNumber(leftBracePosition);

    PsiElement rightBraceElement = file.findElementAt(rightBracePosition);
    PsiElement leftBraceElement = file.findElementAt(leftBracePosition);
    // When the whole token is on the caret's line and whitespace follows it, the element on the
    // left is taken.
    if (lineNumberForOffset == lBraceLineNumber &&
        lineNumberForOffset == rBraceLineNumber &&
        rightBraceElement instanceof PsiWhiteSpace) {

      return leftBraceElement;
    }
    // Otherwise the neighbour on the caret's line wins, and the right one is checked first.
    if (lineNumberForOffset == rBraceLineNumber) {
      return rightBraceElement;
    }
    if (lineNumberForOffset == lBraceLineNumber) {
      return leftBraceElement;
    }
    // If neither neighbour is on the caret's line, the element at the offset itself is used.
    return file.findElementAt(offset);
  }

  public static XmlTag addSubTag(XmlTag ancestorTag, String localName) {
    return addSubTag(ancestorTag, localName, false);
  }

  public static XmlTag addSubTag(XmlTag ancestorTag, String localName, boolean isFirst) {
    XmlTag result = ancestorTag.createChildTag(localName, null, null, false);

    // isFirst asks for the new tag to go before the existing sub-tags. The tag returned by the
    // parent's addSubTag is passed on, not the one created above.
    return ancestorTag.addSubTag(result, isFirst);
  }
}
