// Stand-in for the host's persistence plug-in: PartTreeParserContext, the vocabulary of a data framework's derived
// query method names (subject prefixes and criteria).
package com.intellij.javaee.utils.persistence.data.parser;

import java.util.List;

public interface PartTreeParserContext {
  /** The prefixes a query method's name starts with, such as find, count, delete. */
  List<String> getSubjectPrefixes();

  /** The criteria that a name part may end with. */
  List<PartType> getPartTypes();

  /** The criterion of a name part written without a keyword: equality. */
  PartType getDefaultPartType();
}
