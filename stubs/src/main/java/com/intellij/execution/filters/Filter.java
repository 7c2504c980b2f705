// Stand-in for the host platform's Filter: turns parts of a console line into links.
package com.intellij.execution.filters;

import java.util.List;

public interface Filter {
  Filter[] EMPTY_ARRAY = new Filter[0];

  /** The links in the line; entireLength is the console text's length up to the end of this line. */
  Result applyFilter(String line, int entireLength);

  class ResultItem {
    private final int highlightStartOffset;
    private final int highlightEndOffset;
    private final HyperlinkInfo hyperlinkInfo;

    public ResultItem(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      this.highlightStartOffset = highlightStartOffset;
      this.highlightEndOffset = highlightEndOffset;
      this.hyperlinkInfo = hyperlinkInfo;
    }

    public int getHighlightStartOffset() { return highlightStartOffset; }

    public int getHighlightEndOffset() { return highlightEndOffset; }

    public HyperlinkInfo getHyperlinkInfo() { return hyperlinkInfo; }
  }

  class Result extends ResultItem {
    private final List<ResultItem> resultItems;

    public Result(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      super(highlightStartOffset, highlightEndOffset, hyperlinkInfo);
      resultItems = List.of(this);
    }

    public Result(List<? extends ResultItem> resultItems) {
      super(resultItems.isEmpty() ? 0 : resultItems.get(0).getHighlightStartOffset(),
            resultItems.isEmpty() ? 0 : resultItems.get(0).getHighlightEndOffset(),
            resultItems.isEmpty() ? null : resultItems.get(0).getHyperlinkInfo());
      this.resultItems = List.copyOf(resultItems);
    }

    public List<ResultItem> getResultItems() { return resultItems; }
  }
}
