// Stand-in for the host platform's PomNamedTarget: a target that has a name.
package com.intellij.pom;

public interface PomNamedTarget extends PomTarget {
  String getName();
}
