/*
 * Answers Spring Cloud Stream binding questions for a module from spring.cloud.stream.bindings.*
 * config values: which channels use a destination, which destinations a channel binds to, and a
 * channel's consumer group. The project-level service keeps one cached map per module from
 * active-profile set to lazily filled binding model. That cache is dropped when a shared
 * modification tracker changes or when the module's Spring facet settings or the project's Spring
 * facets change. The tracker is fed by PSI and file-system listeners watching Spring Boot config
 * file types. Each model fills its own concurrent maps on demand, so results are kept per key
 * until the cache is dropped.
 */
package com.intellij.spring.boot.cloud.stream.model;

import com.intellij.facet.FacetFinder;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.VirtualFileMoveEvent;
import com.intellij.openapi.vfs.VirtualFilePropertyEvent;
import com.intellij.openapi.vfs.impl.BulkVirtualFileListenerAdapter;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiTreeAnyChangeAbstractAdapter;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.boot.model.ConfigurationValueResult;
import com.intellij.spring.boot.model.SpringBootConfigValueSearcher;
import com.intellij.spring.boot.model.SpringBootModelConfigFileContributor;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ConcurrentFactoryMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.PROJECT)
public final class SpringCloudStreamBindingService implements Disposable {

  private final Project myProject;
  /**
   * Created on first use, so the listeners below are registered only once a binding model is
   * actually requested; it counts changes that may affect config values.
   */
  private final NotNullLazyValue<SimpleModificationTracker> myModificationTracker;

  public static SpringCloudStreamBindingService getInstance(Project project) {
    return project.getService(SpringCloudStreamBindingService.class);
  }


  public SpringCloudStreamBindingService(Project project) {
    myProject = project;
    myModificationTracker = NotNullLazyValue.lazy(() -> {
      SimpleModificationTracker modificationTracker = new SimpleModificationTracker();
      // Any PSI edit in a file whose type belongs to a Spring Boot config file contributor bumps
      // the tracker; passing this service as parent disposable ties the listener's lifetime to the
      // service.
      PsiManager.getInstance(myProject).addPsiTreeChangeListener(new PsiTreeAnyChangeAbstractAdapter() {
        @Override
        protected void onChange(@Nullable PsiFile file) {
          // A null file gives no type to check, so the change is ignored.
          if (file == null) return;
          if (isConfigFileType(file.getFileType())) {
            modificationTracker.incModificationCount();
          }
        }
      }, this);

      final ProjectFileIndex fileIndex = ProjectFileIndex.getInstance(myProject);
      // File-system events matter because creating, deleting, moving or renaming a config file
      // changes which values exist without any PSI edit inside that file.
      VirtualFileListener vfsListener = new VirtualFileListener() {
        @Override
        public void fileCreated(final @NotNull VirtualFileEvent event) {
          onChange(event);
        }

        @Override
        public void beforeFileDeletion(@NotNull VirtualFileEvent event) {
          onChange(event);
        }

        @Override
        public void fileMoved(@NotNull VirtualFileMoveEvent event) {
          onChange(event);
        }

        @Override
        public void propertyChanged(@NotNull VirtualFilePropertyEvent event) {
          // Only renames are handled, since a new name can turn a file into or out of a config
          // file type; other property changes are ignored.
          if (event.getPropertyName().equals(VirtualFile.PROP_NAME)) {
            onChange(event);
          }
        }

        private void onChange(final @NotNull VirtualFileEvent event) {
          final VirtualFile file = event.getFile();
          // Files outside project content, such as library files, and directories never count; for
          // a deletion the check runs before the file is gone.
          if (!fileIndex.isInContent(file)) return;
          if (file.isDirectory()) return;
          if (isConfigFileType(file.getFileType())) {
            modificationTracker.incModificationCount();
          }
        }
      };
      // The listener is wrapped in a bulk adapter so it can receive the project's VFS_CHANGES
      // events.
      myProject.getMessageBus().connect().subscribe(VirtualFileManager.VFS_CHANGES, new BulkVirtualFileListenerAdapter(vfsListener));
      return modificationTracker;
    });
  }

  @Override
  public void dispose() {
  }

  public @NotNull Set<String> getChannels(@NotNull final String destination, @NotNull final Module module,
                                          @Nullable final Set<String> activeProfiles) {
    // An empty destination is rejected by assertion when assertions are enabled.
    assert !destination.isEmpty() : "empty destination";
    return getBindingModel(module, activeProfiles).getChannels(destination);
  }

  public @NotNull List<String> getDestinations(@NotNull final String channel, @NotNull final Module module,
                                               @Nullable final Set<String> activeProfiles) {
    return getBindingModel(module, activeProfiles).getDestinations(channel);
  }

  public @NotNull String getGroup(@NotNull final String channel, @NotNull final Module module,
                                  @Nullable final Set<String> activeProfiles) {
    return getBindingModel(module, activeProfiles).getGroup(channel);
  }

  private SpringCloudStreamBindingModel getBindingModel(@NotNull Module module, @Nullable Set<String> activeProfiles) {
    // Null and empty profile sets both map to one shared empty key; otherwise the set is copied,
    // so a caller changing its own set later can't alter a key already in the map.
    final Set<String> profilesKey = activeProfiles == null || activeProfiles.isEmpty() ? Collections.emptySet() : new HashSet<>(activeProfiles);

    // The per-module cache holds a map that creates each profile set's model on first get; all
    // models of the module are dropped together when either tracker changes.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      Map<Set<String>, SpringCloudStreamBindingModel> map = ConcurrentFactoryMap.createMap(
        (Set<String> profiles) -> new SpringCloudStreamBindingModel(module, profiles));

      SpringFacet springFacet = SpringFacet.getInstance(module);
      if (springFacet != null) {
        return CachedValueProvider.Result
          .create(map,
                  myModificationTracker.getValue(),
                  springFacet.getConfiguration().getSettingsModificationTracker());
      }

      // Without a Spring facet the cache also depends on the tracker for all Spring facets in the
      // project, so adding one to this module rebuilds the map.
      return CachedValueProvider.Result
        .create(map,
                myModificationTracker.getValue(),
                FacetFinder.getInstance(module.getProject()).getAllFacetsOfTypeModificationTracker(SpringFacet.FACET_TYPE_ID));
    }).get(profilesKey);
  }

  /**
   * True when any registered config file contributor claims this file type.
   */
  private static boolean isConfigFileType(FileType fileType) {
    return SpringBootModelConfigFileContributor.EP_NAME.findFirstSafe(contributor -> fileType.equals(contributor.getFileType())) != null;
  }

  private static class SpringCloudStreamBindingModel {

    private final static String BINDINGS_KEY = "spring.cloud.stream.bindings";
    private final static String DESTINATION_KEY = "destination";
    private final static String GROUP_KEY = "group";

    private final Module myModule;
    private final Set<String> myActiveProfiles;
    /**
     * Filled both by getDestinations and as a side effect of channel scans, so both queries share
     * the parsed lists.
     */
    private final Map<String, List<String>> myChannelsToDestinations;
    private final Map<String, Set<String>> myDestinationsToChannels;
    private final Map<String, String> myChannelsToGroups;

    SpringCloudStreamBindingModel(@NotNull Module module, @Nullable Set<String> activeProfiles) {
      myModule = module;
      myActiveProfiles = activeProfiles;
      myChannelsToDestinations = new ConcurrentHashMap<>();

      // Computed per destination on first get; each computation scans every bindings destination
      // value for the active profiles.
      myDestinationsToChannels = ConcurrentFactoryMap.createMap(destination -> {
        final Set<String> channelNames = new HashSet<>();

        Processor<ConfigurationValueResult> processor = result -> {
          String value = result.getValueText();
          if (value == null) return true;

          // The key index is the part between bindings and destination, used here as the channel
          // name; values without it, or without text, are skipped.
          String keyIndex = result.getKeyIndexText();
          if (keyIndex == null) return true;

          List<String> destinations;
          // A channel already parsed keeps its earlier list, so scans for other destinations don't
          // reparse it. E.g. output.destination=orders,audit gives output → [orders, audit], and
          // output joins the channel set of both orders and audit.
          if (myChannelsToDestinations.containsKey(keyIndex)) {
            destinations = myChannelsToDestinations.get(keyIndex);
          }
          else {
            destinations = parseDestinations(value);
            myChannelsToDestinations.put(keyIndex, destinations);
          }
          if (destinations.contains(destination)) {
            channelNames.add(keyIndex);
          }

          return true;
        };

        SpringBootConfigValueSearcher.productionForProfiles(myModule, BINDINGS_KEY, myActiveProfiles, null, DESTINATION_KEY).process(processor);

        // in case destination is not contributed from channels, add destination to list of channels
        if (!myChannelsToDestinations.containsKey(destination)) {
          myChannelsToDestinations.put(destination, new SmartList<>(destination));
          // Example: if no binding names audit as destination and no channel called audit was
          // recorded, getChannels("audit") returns {audit} and getDestinations("audit") returns
          // [audit].
          if (channelNames.isEmpty()) channelNames.add(destination);
        }
        return channelNames;
      });

      myChannelsToGroups = ConcurrentFactoryMap.createMap(channel -> {
        String groupName =
          SpringBootConfigValueSearcher.productionForProfiles(myModule, BINDINGS_KEY, myActiveProfiles, channel, GROUP_KEY).findValueText();
        // A channel without a group value maps to an empty string, never null, matching the
        // @NotNull result.
        return StringUtil.notNullize(groupName);
      });
    }

    @NotNull
    Set<String> getChannels(final @NotNull String destination) {
      return myDestinationsToChannels.get(destination);
    }

    @NotNull
    List<String> getDestinations(final @NotNull String channel) {
      // Reuses lists stored by earlier destination scans or lookups before searching config again.
      if (myChannelsToDestinations.containsKey(channel)) {
        return myChannelsToDestinations.get(channel);
      }
      String destinations =
        SpringBootConfigValueSearcher.productionForProfiles(myModule, BINDINGS_KEY, myActiveProfiles, channel, DESTINATION_KEY)
          .findValueText();
      // With no destination configured, the channel name is its own destination, so channel input
      // gives [input].
      List<String> destinationsList = destinations != null ? parseDestinations(destinations) : new SmartList<>(channel);
      myChannelsToDestinations.put(channel, destinationsList);
      return destinationsList;
    }

    @NotNull
    String getGroup(final @NotNull String channel) {
      return myChannelsToGroups.get(channel);
    }

    /**
     * Example: "orders,audit" yields orders and audit, while "orders" yields a one-element list.
     */
    private static List<String> parseDestinations(String destinations) {
      // destinations can be listed as comma-separated values
      return StringUtil.containsChar(destinations, ',') ? StringUtil.split(destinations, ",") : new SmartList<>(destinations);
    }
  }
}
