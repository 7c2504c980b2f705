// Stand-in host: its part in run targets. It adds a target of a registered type as the user would (a new configuration,
// its wizard's steps and its settings page), and runs on it as a run would: it asks the type for an environment request and uploads a folder.
package standin.host;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetEnvironmentType;
import com.intellij.execution.target.TargetEnvironmentTypesKt;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.ide.wizard.AbstractWizardStepEx;
import com.intellij.ide.wizard.CommitStepCancelledException;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogPanel;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.Key;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import kotlin.jvm.functions.Function0;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

public final class RunTargets {
  private RunTargets() { }

  /** The registered target type with this id, or null. */
  static TargetEnvironmentType<?> findType(String id) {
    for (TargetEnvironmentType<?> type : TargetEnvironmentType.EXTENSION_NAME.getExtensionList()) {
      if (type.getId().equals(id)) return type;
    }
    return null;
  }

  /**
   * What a run on the target does before it starts: asks the target's type for an environment request with the folder
   * as an upload root in a temporary folder, prepares the environment and uploads the folder. Returns the folder's path
   * on the target.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static String upload(Project project, TargetEnvironmentConfiguration config, Path folder, TargetProgressIndicator indicator)
    throws ExecutionException {
    TargetEnvironmentType type = TargetEnvironmentTypesKt.getTargetType(config);
    TargetEnvironmentRequest request = type.createEnvironmentRequest(project, config);
    TargetEnvironment.UploadRoot root = new TargetEnvironment.UploadRoot(folder, new TargetEnvironment.TargetPath.Temporary(null, null, null), true);
    request.getUploadVolumes().add(root);
    TargetEnvironment.UploadableVolume volume = request.prepareEnvironment(indicator).getUploadVolumes().get(root);
    volume.upload(".", indicator);
    return volume.getTargetRoot();
  }

  /** The deployment server that the start's --deployment-server names, or null. */
  private static WebServerConfig deploymentServer;

  /**
   * The start's --deployment-server NAME=sftp://USER@HOST[:PORT][/ROOT]: an SFTP server of the Web Deployment plug-in,
   * reached with the SSH configuration of its host, port and user (one is added, with the OpenSSH agent and keys, when
   * there is none). False, with the form it takes printed, when the spec has no name.
   */
  static boolean addDeploymentServer(String spec, PrintStream out) {
    int eq = spec.indexOf('=');
    if (eq < 0) {
      out.println("--deployment-server takes NAME=sftp://USER@HOST[:PORT][/ROOT], not " + spec);
      return false;
    }
    URI uri = URI.create(spec.substring(eq + 1));
    WebServerConfig server = new WebServerConfig();
    server.setName(spec.substring(0, eq));
    FileTransferConfig transfer = server.getFileTransferConfig();
    transfer.setHost(uri.getHost());
    transfer.setLiteralPort(String.valueOf(uri.getPort() < 0 ? 22 : uri.getPort()));
    transfer.setUserName(uri.getUserInfo());
    transfer.setRootFolder(uri.getPath().isEmpty() ? "/" : uri.getPath());
    GroupedServersConfigManager.getInstance(null).addServer(server);
    if (server.findSshConfig(null) == null) {
      SshConfigManager.getInstance(null).addConfig(new SshConfig(UUID.randomUUID().toString(), transfer.getHost(), transfer.getPort(), uri.getUserInfo()));
    }
    deploymentServer = server;
    return true;
  }

  /**
   * The start's --new-target: adds a target of the registered type with this id, as the user would: its wizard's steps
   * played, a target of the Web Deployment plug-in made from the deployment server that --deployment-server names (its
   * root is the target's project root), then its settings page shown, each with its fields answered on the standard
   * input when headless (an empty line or the input's end keeps a field as it stands). Then it uploads the project
   * folder to the target as a run there would. Returns the exit code.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static int newTarget(Project project, String typeId, PrintStream out) {
    TargetEnvironmentType type = findType(typeId);
    if (type == null) {
      out.println("no target type " + typeId);
      return 2;
    }
    TargetEnvironmentConfiguration config = type.createDefaultConfig();
    Answers answers = GraphicsEnvironment.isHeadless() ? new Answers(new BufferedReader(new InputStreamReader(System.in)), out) : null;
    try {
      List<AbstractWizardStepEx> steps = type.createStepsForNewWizard(project, config, null);
      if (steps != null && !play(project, steps, answers, out)) {
        out.println("target " + typeId + " not added");
        return answers == null ? 0 : 1;
      }
      if (deploymentServer != null) {
        try {
          // the web-deployment target's class is 031's, built after the stand-ins: its setter is found by name
          config.getClass().getMethod("setWebServerConfig", WebServerConfig.class).invoke(config, deploymentServer);
          config.setProjectRootOnTarget(deploymentServer.getRootPath().path);
        }
        catch (NoSuchMethodException e) {
          // a target that is not made from a deployment server
        }
      }
      Configurable page = type.createConfigurable(project, config, null);
      out.println("target " + typeId + ": settings page '" + page.getDisplayName() + "'");
      if (answers != null) {
        JComponent component = page.createComponent();
        page.reset();
        answers.fill(component);
        page.apply();
        page.disposeUIResources();
      }
      else if (!ShowSettingsUtil.getInstance().editConfigurable(project, page)) {
        out.println("target " + typeId + " not added");
        return 0;
      }
      // The configuration is not stored among the project's targets, as the IDE does with an added
      // target; it serves only this upload.
      String path = upload(project, config, Path.of(project.getBasePath()), new TargetProgressIndicator() {
        @Override
        public void addText(String text, Key<?> key) { out.print(text); }
      });
      out.println("target " + typeId + ": the project folder is uploaded to " + path);
      return 0;
    }
    catch (ConfigurationException | ExecutionException | RuntimeException | IOException | ReflectiveOperationException e) {
      out.println("target " + typeId + " failed: " + e.getMessage());
      return 1;
    }
  }

  /**
   * Plays a wizard's steps in order, each committed before the next is shown: in a dialog, or with its fields answered
   * on the input when headless. A step that its commit refuses is shown again (headless, after the errors its checks
   * find). False when the user cancels, or, when headless, on a refused step when the input has ended or the step asks nothing.
   */
  static boolean play(Project project, List<AbstractWizardStepEx> steps, Answers answers, PrintStream out) throws IOException {
    // Each step gets a dialog of its own with only OK and Cancel, so unlike the IDE's wizard there
    // is no going back to an earlier step.
    for (int i = 0; i < steps.size(); i++) {
      AbstractWizardStepEx step = steps.get(i);
      while (true) {
        out.println("step " + (i + 1) + "/" + steps.size() + ": " + step.getTitle());
        step._init();
        JComponent component = step.getComponent();
        int asked = answers == null ? 0 : answers.asked;
        if (answers != null) answers.fill(component);
        else if (!new DialogWrapper(project) {
          {
            setTitle(step.getTitle());
            init();
          }

          @Override
          protected JComponent createCenterPanel() { return component; }
        }.showAndGet()) {
          return false;
        }
        try {
          step._commit(i == steps.size() - 1);
          break;
        }
        catch (CommitStepCancelledException e) {
          out.println("step '" + step.getTitle() + "' is not complete");
          if (answers == null) continue;
          if (component instanceof DialogPanel panel) {
            for (Function0<ValidationInfo> check : panel.getValidateCallbacks()) {
              ValidationInfo info = check.invoke();
              if (info != null && !info.warning) out.println(info.message);
            }
          }
          if (answers.ended || answers.asked == asked) return false;
        }
      }
    }
    return true;
  }

  /** Answers on the input the fields of a page that are shown and enabled, in their order. */
  static final class Answers {
    private final BufferedReader in;
    private final PrintStream out;
    boolean ended;
    /** How many fields have been asked for. */
    int asked;
    private String label = "";

    Answers(BufferedReader in, PrintStream out) {
      this.in = in;
      this.out = out;
    }

    /** Asks for each field of the component and its children that is shown and enabled, and prints the text it shows. */
    void fill(Component component) throws IOException {
      if (!component.isVisible() || !component.isEnabled()) return;
      if (component instanceof JLabel l) label = l.getText().replaceFirst(":$", "");
      else if (component instanceof JTextArea area && !area.isEditable()) {
        if (!area.getText().isEmpty()) out.print(area.getText());
      }
      else if (component instanceof JTextComponent field) {
        if (!field.isEditable()) return;
        String current = field instanceof JPasswordField ? (field.getText().isEmpty() ? "" : "***") : field.getText();
        String answer = ask(label + " [" + current + "]");
        if (!answer.isEmpty()) field.setText(answer);
      }
      else if (component instanceof JComboBox<?> combo) {
        for (int i = 0; i < combo.getItemCount(); i++) out.println("  " + (i + 1) + ") " + combo.getItemAt(i));
        String answer = ask(label + " [" + combo.getSelectedItem() + "]");
        if (!answer.isEmpty()) combo.setSelectedIndex(Integer.parseInt(answer.trim()) - 1);
      }
      else if (component instanceof JToggleButton button) {
        label = button.getText();
        String answer = ask(label + " [" + (button.isSelected() ? "x" : " ") + "] (y/n)");
        if (answer.equals("y")) button.setSelected(true);
        else if (answer.equals("n") && button instanceof JCheckBox) button.setSelected(false);
      }
      else if (component instanceof Container container) {
        for (Component child : container.getComponents()) fill(child);
      }
    }

    private String ask(String prompt) throws IOException {
      if (ended) return "";
      asked++;
      out.print(prompt + ": ");
      out.flush();
      String line = in.readLine();
      if (line == null) {
        ended = true;
        out.println();
        return "";
      }
      return line;
    }
  }
}
