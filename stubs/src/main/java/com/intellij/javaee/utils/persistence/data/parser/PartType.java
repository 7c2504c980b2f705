// Stand-in for the host's persistence plug-in: PartType, a criterion of a derived query method's name part (such as
// In, GreaterThan), with the keywords that write it and the number of arguments it takes.
package com.intellij.javaee.utils.persistence.data.parser;

import java.util.List;

public final class PartType {
  private final String name;
  private final int numberOfArguments;
  private final List<String> keywords;

  public PartType(String name, int numberOfArguments, String... keywords) {
    this.name = name;
    this.numberOfArguments = numberOfArguments;
    this.keywords = List.of(keywords);
  }

  public String getName() { return name; }

  public int getNumberOfArguments() { return numberOfArguments; }

  public List<String> getKeywords() { return keywords; }

  @Override
  public String toString() { return name; }
}
