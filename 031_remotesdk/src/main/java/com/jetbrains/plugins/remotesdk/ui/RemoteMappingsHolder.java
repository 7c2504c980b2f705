/*
 * Keeps the server id and SDK data currently shown in a path-mappings UI and builds a
 * RemoteMappingsConfiguration.Builder from them. Subclasses supply the widget through the abstract
 * visibility, enablement, tooltip and presentation hooks. updateServerId is the main entry: it
 * stores the state, creates a new builder, collects mappings from providers and pushes the
 * builder's summary and tooltip to the widget. clearAndShowDisabled resets that state and reports
 * a problem. editPathMappings works only after updateServerId has run: it opens the builder's
 * configuration, rebuilds the view and broadcasts the change.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.PathMappingProvider;
import com.intellij.remote.RemoteMappingsListener;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.ext.PathMappingProviderEx;
import com.intellij.remote.ext.PathMappingType;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.ui.NamedColorUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.SshCredentialsUtil;
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteMappingsHolder {
  private static final Logger LOG = Logger.getInstance(RemoteMappingsHolder.class);
  @NotNull
  protected final Project myProject;
  protected final String myInterpreterKindPrefix;
  @NotNull
  protected final Consumer<String> myErrorConsumer;
  @Nullable
  protected RemoteSdkAdditionalData mySdkAdditionalData;
  protected RemoteMappingsConfiguration.Builder myBuilder;
  @Nullable
  protected String myServerId;

  public RemoteMappingsHolder(@NotNull Project project,
                              String interpreterKindPrefix,
                              @NotNull Consumer<String> errorConsumer) {
    myProject = project;
    myInterpreterKindPrefix = interpreterKindPrefix;
    myErrorConsumer = errorConsumer;
  }

  /**
   * This needs mySdkAdditionalData and myBuilder to be set, as updateServerId does. Typed
   * providers add their non-empty mappings under their own type. Only when no provider is typed
   * are mappings gathered directly.
   */
  protected void addMappingsFromProducers() {
    boolean hasTypedProviders = false;
    final List<PathMappingProvider> mappingProviders = PathMappingProvider.getSuitableMappingProviders(mySdkAdditionalData);
    for (PathMappingProvider provider : mappingProviders) {
      if (provider instanceof PathMappingProviderEx) {
        hasTypedProviders = true;
        final List<PathMappingSettings.PathMapping> mappings = provider.getPathMappingSettings(myProject, mySdkAdditionalData).getPathMappings();
        if (!mappings.isEmpty()) {
          myBuilder.withMappings(((PathMappingProviderEx)provider).getMappingType(), mappings);
        }
      }
    }
    if (!hasTypedProviders) {
      final CredentialsType<?> connectionType = mySdkAdditionalData.getRemoteConnectionType();
      // Without typed providers, SDK data that does not produce SSH credentials gets no mappings.
      if (!SshCredentialsUtil.producesSshSdkCredentials(mySdkAdditionalData)) return;

      final List<PathMappingSettings.PathMapping> list = new MappingsGatherer(myProject, mySdkAdditionalData, myInterpreterKindPrefix)
        .addUserDefined(false).addDisabled(true).assemble();
      if (list.isEmpty()) return;
      // Vagrant connections get REPLICATED_FOLDER and SSH connections get DEPLOYMENT. Any other
      // connection type adds nothing.
      if (connectionType == VagrantCredentialsType.getInstance()) {
        myBuilder.withMappings(PathMappingType.REPLICATED_FOLDER, list);
      }
      else if (RemoteSdkUtil.isSshCredentialType(connectionType)) {
        myBuilder.withMappings(PathMappingType.DEPLOYMENT, list);
      }
    }
  }

  @NotNull
  public JComponent getDescriptionComponent(@NotNull String serverId) {
    // getRGB returns ARGB, and substring(2) drops the alpha byte. For example, opaque gray
    // 0xFF808080 becomes "ff808080" and then "808080".
    final String style = "color:#" + Integer.toHexString(NamedColorUtil.getInactiveTextColor().getRGB()).substring(2);
    final String html = new HtmlBuilder()
      .append(RemoteSdkBundle.message("project.path.mappings.for.all.usages.of.the.selected.interpreter"))
      .wrapWith(HtmlChunk.tag("font").attr("style", style)).toString();
    return SwingHelper.createHtmlLabel(html, null, null);
  }

  /**
   * Clearing the server id and SDK data makes editPathMappings return early until updateServerId
   * runs again. The widget stays visible but disabled.
   */
  public void clearAndShowDisabled(@Nullable String fieldText, @Nullable String problemText) {
    myServerId = null;
    mySdkAdditionalData = null;
    setVisible(true);
    setEnabled(false);
    updatePresentation(StringUtil.notNullize(fieldText));
    setToolTipText(problemText);
    myErrorConsumer.accept(problemText);
  }

  public void updateServerId(@NotNull String serverId, @NotNull RemoteSdkAdditionalData sdkAdditionalData) {
    myServerId = serverId;
    mySdkAdditionalData = sdkAdditionalData;
    // Passing null clears any error reported earlier by clearAndShowDisabled or editPathMappings.
    myErrorConsumer.accept(null);
    setEnabled(true);
    setVisible(myServerId != null && mySdkAdditionalData != null);
    // A new builder is made on each call, so mappings from the previous server are dropped.
    myBuilder = new RemoteMappingsConfiguration.Builder(myProject, myInterpreterKindPrefix, myServerId, mySdkAdditionalData);
    myBuilder.withDescriptionComponent(getDescriptionComponent(myServerId));
    addMappingsFromProducers();

    updatePresentation(myBuilder.getPresentation());
    setToolTipText(myBuilder.getTooltipText());
  }

  protected abstract void setToolTipText(String text);

  protected abstract void setVisible(boolean show);

  protected abstract void setEnabled(boolean enabled);

  protected abstract void updatePresentation(@Nullable String text);

  protected abstract String getPresentation();

  public void editPathMappings() {
    if (myServerId == null || mySdkAdditionalData == null || myBuilder == null) return;
    myErrorConsumer.accept(null);
    // This keeps the current text as a fallback, so a failing configureAndSelect leaves the field
    // showing the previous summary.
    String text = getPresentation();
    try {
      text = myBuilder.configureAndSelect();
      // Rebuilding the state first and then applying the returned text means the text from
      // configureAndSelect wins over the builder's new summary.
      updateServerId(myServerId, mySdkAdditionalData);
      updatePresentation(text);
      // Publishing happens after the local refresh, so other listeners for the same prefix and
      // server refresh as well.
      ApplicationManager.getApplication().getMessageBus().syncPublisher(RemoteMappingsListener.REMOTE_MAPPINGS_CHANGED)
        .mappingsChanged(myInterpreterKindPrefix, myServerId);
    }
    catch (ExecutionException e) {
      LOG.info(e);
      // Only configureAndSelect can throw here, so the disabled widget shows the summary from
      // before the edit, with the error as tooltip.
      clearAndShowDisabled(text, e.getMessage());
    }
  }
}
