/*
 * Counts, for each registered remote SDK usages provider, how often each SDK class it reports
 * appears, and logs one "configured.sdk" event per class in a shared statistics group. A project
 * collector and an application collector share the group and one counting routine. The project
 * collector passes its project and logs level "project". The application collector passes null and
 * logs "ide".
 */
package com.jetbrains.plugins.remotesdk;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.eventLog.events.ClassEventField;
import com.intellij.internal.statistic.eventLog.events.EventFields;
import com.intellij.internal.statistic.eventLog.events.EventPair;
import com.intellij.internal.statistic.eventLog.events.StringEventField;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.intellij.internal.statistic.service.fus.collectors.ApplicationUsagesCollector;
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RemoteSdkTypeUsagesCollector {

  static final EventLogGroup GROUP = new EventLogGroup("remote.sdk.type", 5);
  /**
   * Only these two values are accepted, matching the two values chosen from the project being null
   * or not.
   */
  private static final StringEventField LEVEL = EventFields.String("level", List.of("ide", "project"));
  private static final ClassEventField SDK_TYPE = EventFields.Class("sdk_type");
  private static final VarargEventId CONFIGURED_SDK = GROUP.registerVarargEvent(
    "configured.sdk",
    EventFields.Language, EventFields.Count, LEVEL, SDK_TYPE
  );

  private static final ExtensionPointName<RemoteSdkUsagesProvider> EP_NAME = ExtensionPointName.create("com.jetbrains.plugins.remotesdk.usagesProvider");

  @NotNull
  private static Set<MetricEvent> collectUsages(@Nullable Project project) {
    // Providers that return an empty list add no events, so the set can be empty.
    Set<MetricEvent> usages = new HashSet<>();
    for (RemoteSdkUsagesProvider provider : EP_NAME.getExtensionList()) {
      // Equal Class objects are grouped and counted, e.g. [A, A, B] gives {A=2, B=1}, producing
      // two events.
      Map<Class<?>, Long> collected = provider.getRemoteSdkTypes(project)
        .stream()
        .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
      List<EventPair<?>> data = new ArrayList<>();
      data.add(EventFields.Language.with(provider.getLanguage()));
      data.add(LEVEL.with(project == null ? "ide" : "project"));
      for (var entry : collected.entrySet()) {
        Class<?> klass = entry.getKey();
        // Each event gets its own copy of the shared language and level pairs, so adding type and
        // count doesn't leak into the next event.
        List<EventPair<?>> eventData = new ArrayList<>(data);
        eventData.add(SDK_TYPE.with(klass));
        // Counting yields a long while the field takes an int, so counts above Integer.MAX_VALUE
        // are reported as Integer.MAX_VALUE.
        int count = entry.getValue() > Integer.MAX_VALUE ? Integer.MAX_VALUE : entry.getValue().intValue();
        eventData.add(EventFields.Count.with(count));
        usages.add(CONFIGURED_SDK.metric(eventData));
      }
    }
    return usages;
  }

  final static class ProjectCollector extends ProjectUsagesCollector {
    @Override
    public EventLogGroup getGroup() {
      return GROUP;
    }

    @NotNull
    @Override
    public Set<MetricEvent> getMetrics(@NotNull Project project) {
      return collectUsages(project);
    }
  }

  final static class AppCollector extends ApplicationUsagesCollector {
    @Override
    public EventLogGroup getGroup() {
      return GROUP;
    }

    @NotNull
    @Override
    public Set<MetricEvent> getMetrics() {
      return collectUsages(null);
    }
  }
}
