// Stand-in for the Maven plug-in's MavenPatternFileFilter: accepts paths by comma-separated Ant-style includes and excludes.
package org.jetbrains.jps.maven.compiler;

import org.jetbrains.idea.maven.utils.MavenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MavenPatternFileFilter {
  private final List<Pattern> includes = new ArrayList<>();
  private final List<Pattern> excludes = new ArrayList<>();

  /** No includes means everything is included. */
  public MavenPatternFileFilter(String includes, String excludes) {
    for (String each : (includes == null || includes.isBlank() ? "**" : includes).split(",")) MavenUtil.collectPattern(each, this.includes);
    if (excludes != null) for (String each : excludes.split(",")) MavenUtil.collectPattern(each, this.excludes);
  }

  public boolean accept(String relativePath) { return MavenUtil.isIncluded(relativePath, includes, excludes); }
}
