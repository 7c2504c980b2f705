// Stand-in for the host platform's PatternBasedFileHyperlinkRawDataFinder: finds file links in a console line by
// patterns.
package com.intellij.execution.filters;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class PatternBasedFileHyperlinkRawDataFinder {
  private final PatternHyperlinkFormat[] formats;

  public PatternBasedFileHyperlinkRawDataFinder() { this(new PatternHyperlinkFormat[0]); }

  public PatternBasedFileHyperlinkRawDataFinder(PatternHyperlinkFormat[] formats) { this.formats = formats.clone(); }

  /** A file link found: the path, the line (0-based, -1 for none) and where the link text lies in the line. */
  public record FileHyperlinkRawData(String filePath, int documentLine, int hyperlinkStartInd, int hyperlinkEndInd) { }

  /** The links the first format that matches finds in [line]. */
  public List<FileHyperlinkRawData> find(String line) {
    List<FileHyperlinkRawData> found = new ArrayList<>();
    for (PatternHyperlinkFormat format : formats) {
      Matcher matcher = format.getPattern().matcher(line);
      while (matcher.find()) {
        String path = null;
        int start = -1, end = -1, documentLine = -1;
        PatternHyperlinkPart[] parts = format.getLinkParts();
        for (int group = 1; group <= Math.min(parts.length, matcher.groupCount()); group++) {
          if (matcher.group(group) == null) continue;
          switch (parts[group - 1]) {
            case PATH -> { path = matcher.group(group); if (start < 0) { start = matcher.start(group); end = matcher.end(group); } }
            case HYPERLINK -> { start = matcher.start(group); end = matcher.end(group); }
            case LINE -> documentLine = Integer.parseInt(matcher.group(group)) - (format.isZeroBasedLineNumbering() ? 0 : 1);
            // Columns are dropped here; the platform's finder keeps them with the line.
            case COLUMN -> { }
          }
        }
        if (path != null) found.add(new FileHyperlinkRawData(path, documentLine, start, end));
      }
      if (!found.isEmpty()) break;
    }
    return found;
  }
}
