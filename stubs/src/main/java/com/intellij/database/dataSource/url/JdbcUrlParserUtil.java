// Stand-in for the database tools' JdbcUrlParserUtil: finds the hosts and ports of a JDBC URL.
package com.intellij.database.dataSource.url;

import com.intellij.openapi.util.Ref;

import java.util.ArrayList;
import java.util.List;

public class JdbcUrlParserUtil {
  /** The "host:port" pairs of [url] by the first of [parsers] that reads it, which goes into [parserRef]. */
  public static List<String> extractHostsPorts(List<? extends JdbcUrlParser> parsers, String url, Ref<JdbcUrlParser> parserRef) {
    for (JdbcUrlParser parser : parsers) {
      if (!parser.parse(url)) continue;
      parserRef.set(parser);
      List<String> hostsPorts = new ArrayList<>();
      for (int i = 0; i < parser.getHostCount(); i++) hostsPorts.add(parser.getParameter("host", i) + ":" + parser.getParameter("port", i));
      return hostsPorts;
    }
    return List.of();
  }
}
