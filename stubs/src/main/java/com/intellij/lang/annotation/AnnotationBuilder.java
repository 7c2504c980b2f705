// Stand-in for the host platform's AnnotationBuilder: describes one annotation and adds it with create().
package com.intellij.lang.annotation;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public interface AnnotationBuilder {
  AnnotationBuilder range(TextRange range);

  AnnotationBuilder range(PsiElement element);

  AnnotationBuilder textAttributes(TextAttributesKey key);

  AnnotationBuilder enforcedTextAttributes(TextAttributes attributes);

  void create();
}
