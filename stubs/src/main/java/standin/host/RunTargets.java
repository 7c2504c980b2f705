// Stand-in host: its part in run targets. It adds a target of a registered type as the user would (a new configuration
// and its settings page), and runs on it as a run would: it asks the type for an environment request and uploads a folder.
package standin.host;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetEnvironmentType;
import com.intellij.execution.target.TargetEnvironmentTypesKt;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.awt.GraphicsEnvironment;
import java.io.PrintStream;
import java.nio.file.Path;

public final class RunTargets {
  private RunTargets() { }

  /** A target the user is adding: its configuration and the settings page that edits it. */
  public record NewTarget(TargetEnvironmentConfiguration config, Configurable page) { }

  /** The registered target type with this id, or null. */
  public static TargetEnvironmentType<?> findType(String id) {
    for (TargetEnvironmentType<?> type : TargetEnvironmentType.EXTENSION_NAME.getExtensionList()) {
      if (type.getId().equals(id)) return type;
    }
    return null;
  }

  /** What the host does when the user adds a target of the type: a new configuration and its settings page. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static NewTarget add(Project project, TargetEnvironmentType type) {
    TargetEnvironmentConfiguration config = type.createDefaultConfig();
    return new NewTarget(config, type.createConfigurable(project, config, null));
  }

  /**
   * What a run on the target does before it starts: asks the target's type for an environment request with the folder
   * as an upload root in a temporary folder, prepares the environment and uploads the folder. Returns the folder's path
   * on the target.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static String upload(Project project, TargetEnvironmentConfiguration config, Path folder, TargetProgressIndicator indicator)
    throws ExecutionException {
    TargetEnvironmentType type = TargetEnvironmentTypesKt.getTargetType(config);
    TargetEnvironmentRequest request = type.createEnvironmentRequest(project, config);
    TargetEnvironment.UploadRoot root = new TargetEnvironment.UploadRoot(folder, new TargetEnvironment.TargetPath.Temporary(null, null, null), true);
    request.getUploadVolumes().add(root);
    TargetEnvironment.UploadableVolume volume = request.prepareEnvironment(indicator).getUploadVolumes().get(root);
    volume.upload(".", indicator);
    return volume.getTargetRoot();
  }

  /**
   * The start's --new-target: adds a target of the registered type with this id, its settings page shown (applied as it
   * stands when headless), then uploads the project folder to it as a run there would. Returns the exit code.
   */
  static int newTarget(Project project, String typeId, PrintStream out) {
    TargetEnvironmentType<?> type = findType(typeId);
    if (type == null) {
      out.println("no target type " + typeId);
      return 2;
    }
    NewTarget target = add(project, type);
    out.println("target " + typeId + ": settings page '" + target.page().getDisplayName() + "'");
    try {
      if (GraphicsEnvironment.isHeadless()) {
        target.page().createComponent();
        target.page().reset();
        target.page().apply();
        target.page().disposeUIResources();
      }
      else if (!ShowSettingsUtil.getInstance().editConfigurable(project, target.page())) {
        out.println("target " + typeId + " not added");
        return 0;
      }
      String path = upload(project, target.config(), Path.of(project.getBasePath()), new TargetProgressIndicator() {
        @Override
        public void addText(String text, Key<?> key) { out.print(text); }
      });
      out.println("target " + typeId + ": the project folder is uploaded to " + path);
      return 0;
    }
    catch (ConfigurationException | ExecutionException | RuntimeException e) {
      out.println("target " + typeId + " failed: " + e.getMessage());
      return 1;
    }
  }
}
