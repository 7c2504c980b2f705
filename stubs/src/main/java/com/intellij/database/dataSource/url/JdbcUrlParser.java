// Stand-in for the database tools' JdbcUrlParser: reads and rewrites the parameters of a JDBC URL by a pattern.
// The stand-in pattern is "prefix//host:port[,host:port...]/rest", with {host} and {port} as the parameters.
package com.intellij.database.dataSource.url;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JdbcUrlParser {
  private static final Pattern URL = Pattern.compile("^([^/]*//)([^/?;]*)(.*)$");

  private String prefix = "";
  private final List<Map<String, String>> hosts = new ArrayList<>();
  private String rest = "";

  /** A parser that has read this URL, as a driver hands it out for a data source. */
  public JdbcUrlParser(String url) { parse(url); }

  /** The parameters that the URL read last has: a host, and a port when one of its hosts gives one. */
  public List<String> getParameterNames() {
    if (hosts.isEmpty()) return List.of();
    return hosts.stream().anyMatch(parameters -> !parameters.get("port").isEmpty()) ? List.of("host", "port") : List.of("host");
  }

  /** Reads [url]; false when it does not fit the pattern. */
  public boolean parse(String url) {
    Matcher matcher = URL.matcher(url == null ? "" : url);
    if (!matcher.matches()) return false;
    prefix = matcher.group(1);
    rest = matcher.group(3);
    hosts.clear();
    for (String hostPort : matcher.group(2).split(",")) {
      Map<String, String> parameters = new LinkedHashMap<>();
      int colon = hostPort.lastIndexOf(':');
      parameters.put("host", colon < 0 ? hostPort : hostPort.substring(0, colon));
      parameters.put("port", colon < 0 ? "" : hostPort.substring(colon + 1));
      hosts.add(parameters);
    }
    return true;
  }

  public int getHostCount() { return hosts.size(); }

  public String getParameter(String name, int index) { return hosts.get(index).get(name); }

  public void setParameter(String name, int index, String value) { hosts.get(index).put(name, value); }

  /** The URL with the parameters as they are now. */
  public String getUrlText() {
    StringBuilder url = new StringBuilder(prefix);
    for (int i = 0; i < hosts.size(); i++) {
      if (i > 0) url.append(',');
      Map<String, String> parameters = hosts.get(i);
      url.append(parameters.get("host"));
      if (!parameters.get("port").isEmpty()) url.append(':').append(parameters.get("port"));
    }
    return url.append(rest).toString();
  }
}
