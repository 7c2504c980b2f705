package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.project.Project;
import com.intellij.remote.PathMappingProvider;
import com.intellij.remote.RemoteMappingsManager;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.util.PathMappingSettings.PathMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Collects the path mappings of a remote SDK: those its mapping providers give and, on request, the user's own.
 */
public class MappingsGatherer {
  private final Project myProject;
  private final RemoteSdkAdditionalData myData;
  private final String myPrefix;
  /**
   * User-defined mappings are included unless switched off. Disabled provided mappings are left
   * out unless switched on.
   */
  private boolean myAddUserDefined = true;
  private boolean myAddDisabled;

  public MappingsGatherer(@NotNull Project project, @NotNull RemoteSdkAdditionalData data, @NotNull String prefix) {
    myProject = project;
    myData = data;
    myPrefix = prefix;
  }

  public MappingsGatherer addUserDefined(boolean addUserDefined) {
    myAddUserDefined = addUserDefined;
    return this;
  }

  /**
   * Whether provided mappings that the user disabled are kept.
   */
  public MappingsGatherer addDisabled(boolean addDisabled) {
    myAddDisabled = addDisabled;
    return this;
  }

  public @NotNull List<PathMapping> assemble() {
    List<PathMapping> result = new ArrayList<>();
    RemoteMappingsManager.Mappings mappings = RemoteMappingsManager.getInstance(myProject).getForServer(myPrefix, myData.getSdkId());
    // With no stored mappings for this server and SDK, nothing is disabled and there are no
    // user-defined mappings.
    Map<String, String> disabled = mappings == null ? Map.of() : mappings.getDisabled();
    if (myAddUserDefined && mappings != null) {
      // User-defined mappings come first and are never checked against the disabled set.
      result.addAll(mappings.getSettings());
    }
    // Duplicates between user-defined and provided mappings are kept.
    for (PathMappingProvider provider : PathMappingProvider.getSuitableMappingProviders(myData)) {
      for (PathMapping mapping : provider.getPathMappingSettings(myProject, myData).getPathMappings()) {
        // A provided mapping is dropped only on an exact pair match. For example, disabled {/a →
        // /r} drops /a → /r but keeps /a → /s.
        if (myAddDisabled || !Objects.equals(disabled.get(mapping.getLocalRoot()), mapping.getRemoteRoot())) {
          result.add(mapping);
        }
      }
    }
    return result;
  }
}
