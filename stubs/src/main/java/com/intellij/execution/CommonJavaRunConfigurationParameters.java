// Stand-in for the host platform's CommonJavaRunConfigurationParameters: settings shared by Java run configurations.
package com.intellij.execution;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.EventPair;
import com.intellij.internal.statistic.eventLog.events.IntEventField;

public interface CommonJavaRunConfigurationParameters extends CommonProgramRunConfigurationParameters {
  EventField<Integer> ALTERNATIVE_JRE_VERSION = new IntEventField("alternative_jre_version");

  /** The usage-statistics pair for the Java version of an alternative JRE path ("…/jdk-17…" gives 17), or null. */
  static EventPair<Integer> getAlternativeJreUserData(String jrePath) {
    if (jrePath == null) return null;
    java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?:jdk|jre|java)[-_]?(?:1\\.)?(\\d+)").matcher(jrePath);
    return matcher.find() ? new EventPair<>(ALTERNATIVE_JRE_VERSION, Integer.parseInt(matcher.group(1))) : null;
  }
}
