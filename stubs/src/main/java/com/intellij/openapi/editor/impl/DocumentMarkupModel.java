// Stand-in for the host platform's DocumentMarkupModel: the markup model that a document keeps for a project.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DocumentMarkupModel {
  private static final Key<MarkupModel> MODEL = Key.create("DocumentMarkupModel");

  private DocumentMarkupModel() { }

  /** The document's model, created when [create] is set or, in the stand-in, when it is first asked for. */
  public static MarkupModel forDocument(Document document, Project project, boolean create) {
    synchronized (document) {
      MarkupModel model = document.getUserData(MODEL);
      if (model == null) {
        model = new ListMarkupModel(document);
        document.putUserData(MODEL, model);
      }
      return model;
    }
  }

  private static final class ListMarkupModel implements MarkupModel {
    private final List<RangeHighlighter> highlighters = new CopyOnWriteArrayList<>();
    private final Document document;

    ListMarkupModel(Document document) { this.document = document; }

    @Override
    public RangeHighlighter addLineHighlighter(int line, int layer, TextAttributes textAttributes) {
      return addRangeHighlighter(document.getLineStartOffset(line), document.getLineEndOffset(line), layer, textAttributes,
                                 HighlighterTargetArea.EXACT_RANGE);
    }

    @Override
    public RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes textAttributes,
                                                HighlighterTargetArea targetArea) {
      // The layer and target area are dropped, so getLayer() gives the SYNTAX default here; the
      // platform keeps the layer given.
      RangeHighlighter highlighter = new Highlighter(startOffset, endOffset, textAttributes);
      highlighters.add(highlighter);
      return highlighter;
    }

    @Override
    public RangeHighlighter[] getAllHighlighters() { return highlighters.toArray(new RangeHighlighter[0]); }

    private final class Highlighter extends UserDataHolderBase implements RangeHighlighter {
      private final int startOffset;
      private final int endOffset;
      private final TextAttributes attributes;

      Highlighter(int startOffset, int endOffset, TextAttributes attributes) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.attributes = attributes;
      }

      @Override public int getStartOffset() { return startOffset; }
      @Override public int getEndOffset() { return endOffset; }
      @Override public TextAttributes getTextAttributes() { return attributes; }
      @Override public void dispose() { highlighters.remove(this); }
    }
  }
}
