// Stand-in for the Maven plug-in's MavenUtil: artifact names of imported modules and Ant-style include/exclude patterns.
package org.jetbrains.idea.maven.utils;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.regex.Pattern;

public final class MavenUtil {
  private MavenUtil() { }

  /** "web:war exploded" for the exploded war of module web, "web:war" for its archive. */
  public static String getArtifactName(String packaging, String moduleName, boolean exploded) {
    return moduleName + ":" + packaging + (exploded ? " exploded" : "");
  }

  public static String getEjbClientArtifactName(String moduleName, boolean exploded) {
    return moduleName + ":ejb-client" + (exploded ? " exploded" : "");
  }

  /** Adds the regular expression of an Ant-style pattern ("**&#47;*.jsp", "WEB-INF/lib/"); blank patterns add nothing. */
  public static void collectPattern(String text, List<Pattern> result) {
    String pattern = text.trim().replace('\\', '/');
    if (pattern.isEmpty()) return;
    if (pattern.endsWith("/")) pattern += "**";
    StringBuilder regex = new StringBuilder();
    StringBuilder literal = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      String wildcard = pattern.startsWith("**/", i) ? "(.*/)?" : pattern.startsWith("**", i) ? ".*" : c == '*' ? "[^/]*" : c == '?' ? "[^/]" : null;
      if (wildcard == null) {
        literal.append(c);
        continue;
      }
      if (literal.length() > 0) regex.append(Pattern.quote(literal.toString()));
      literal.setLength(0);
      regex.append(wildcard);
      if (pattern.startsWith("**", i)) i += wildcard.length() == 6 ? 2 : 1;
    }
    if (literal.length() > 0) regex.append(Pattern.quote(literal.toString()));
    result.add(Pattern.compile(regex.toString()));
  }

  /** Whether the path matches an include and no exclude. */
  public static boolean isIncluded(String relativeName, List<Pattern> includes, List<Pattern> excludes) {
    String path = relativeName.replace('\\', '/');
    return matches(path, includes) && !matches(path, excludes);
  }

  private static boolean matches(String path, List<Pattern> patterns) {
    for (Pattern pattern : patterns) if (pattern.matcher(path).matches()) return true;
    return false;
  }

  /** Shows the error to the user; the stand-in host logs it. */
  public static void showError(Project project, String title, Throwable e) { MavenLog.LOG.warn(title, e); }
}
