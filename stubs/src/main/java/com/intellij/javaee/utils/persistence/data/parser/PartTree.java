// Stand-in for the host's persistence plug-in: PartTree, a derived query method's name parsed into its subject (what is
// selected: find, count, exists, delete, a projection) and its criteria (the parts after "By", joined by And and Or).
package com.intellij.javaee.utils.persistence.data.parser;

import com.intellij.psi.PsiClass;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PartTree {
  private final PsiClass domainClass;
  private final Subject subject;
  private final List<Part> parts = new ArrayList<>();

  public PartTree(String source, PsiClass domainClass, PartTreeParserContext context) {
    this.domainClass = domainClass;
    String prefix = context.getSubjectPrefixes().stream()
      .filter(source::startsWith)
      .max(Comparator.comparingInt(String::length))
      .orElse("");
    String rest = source.substring(prefix.length());
    int by = rest.indexOf("By");
    subject = new Subject(prefix, by < 0 ? rest : rest.substring(0, by));
    if (by < 0) return;
    String predicate = rest.substring(by + 2);
    int orderBy = predicate.indexOf("OrderBy");
    if (orderBy >= 0) predicate = predicate.substring(0, orderBy);
    for (String orPart : splitKeyword(predicate, "Or")) {
      for (String andPart : splitKeyword(orPart, "And")) {
        if (!andPart.isEmpty()) parts.add(parsePart(andPart, context, domainClass));
      }
    }
  }

  /** Splits at the keyword where it stands as a word of its own: followed by an upper-case letter. */
  private static List<String> splitKeyword(String text, String keyword) {
    List<String> result = new ArrayList<>();
    int start = 0;
    int i = text.indexOf(keyword, 1);
    while (i > 0) {
      int after = i + keyword.length();
      if (after < text.length() && Character.isUpperCase(text.charAt(after)) && Character.isLowerCase(text.charAt(i - 1))) {
        result.add(text.substring(start, i));
        start = after;
      }
      i = text.indexOf(keyword, i + 1);
    }
    result.add(text.substring(start));
    return result;
  }

  private static Part parsePart(String text, PartTreeParserContext context, PsiClass domainClass) {
    PartType type = context.getDefaultPartType();
    String property = text;
    String longest = "";
    for (PartType candidate : context.getPartTypes()) {
      for (String keyword : candidate.getKeywords()) {
        if (text.endsWith(keyword) && keyword.length() > longest.length() && keyword.length() < text.length()) {
          longest = keyword;
          type = candidate;
        }
      }
    }
    property = text.substring(0, text.length() - longest.length());
    String name = property.isEmpty() ? property : Character.toLowerCase(property.charAt(0)) + property.substring(1);
    com.intellij.psi.PsiField field = domainClass == null ? null : domainClass.findFieldByName(name, true);
    return new Part(name, type, field == null ? null : field.getType());
  }

  public PsiClass getDomainClass() { return domainClass; }

  public Subject getSubject() { return subject; }

  public Iterable<Part> getParts() { return parts; }

  /** What a query method selects. */
  public static final class Subject {
    private final String prefix;
    private final String text;

    Subject(String prefix, String text) {
      this.prefix = prefix;
      this.text = text;
    }

    /** The prefix of the name, such as "find". */
    public String getPrefix() { return prefix; }

    /** What stands between the prefix and "By", such as "Distinct" or "MaxAge". */
    public String getText() { return text; }

    public boolean isDelete() { return prefix.equals("delete") || prefix.equals("remove"); }

    public boolean isCountProjection() { return prefix.equals("count"); }

    public boolean isExistsProjection() { return prefix.equals("exists"); }
  }
}
