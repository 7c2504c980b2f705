/*
 * Connects the IDE to a Tailwind CSS language server over LSP. It decides which files the server
 * handles, starts the server under the project's Node.js interpreter, converts file paths between
 * the IDE and the run target, and answers the server's configuration requests. Only completion and
 * code actions are enabled; the other optional features are turned off. `startServerProcess`
 * creates the `NodeTargetRun` that both path-conversion methods later use, so conversion works
 * only after the server has started. Before that, or whenever conversion throws, they log the
 * error and fall back to the unconverted path.
 */
package com.intellij.tailwind.lsp;

import com.google.gson.JsonObject;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.KillableProcessHandler;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.javascript.nodejs.execution.NodeTargetRun;
import com.intellij.javascript.nodejs.execution.NodeTargetRunOptions;
import com.intellij.javascript.nodejs.execution.ProcessWithCmdLine;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager;
import com.intellij.lang.javascript.service.JSLanguageServiceUtil;
import com.intellij.lang.typescript.lsp.ExternalDefinitionsNodePackageKt;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerDescriptor;
import com.intellij.platform.lsp.api.customization.LspCodeActionsSupport;
import com.intellij.platform.lsp.api.customization.LspCompletionSupport;
import com.intellij.platform.lsp.api.customization.LspFindReferencesSupport;
import com.intellij.platform.lsp.api.customization.LspFormattingSupport;
import com.intellij.platform.lsp.api.customization.LspSemanticTokensSupport;
import com.intellij.psi.css.impl.util.CssPsiColorUtil;
import com.intellij.tailwind.settings.TailwindSettings;
import com.intellij.tailwind.util.TailwindUtil;
import com.intellij.xml.util.ColorIconCache;

import icons.TailwindcssIcons;

import java.awt.Color;
import java.util.Objects;

import javax.swing.Icon;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.ConfigurationItem;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TailwindLspServerDescriptor extends LspServerDescriptor {

  /**
   * Every lookup element built from a server item gets priority 21.0, so it sorts above elements
   * with lower priority in the completion list.
   */
  private static final LspCompletionSupport COMPLETION_SUPPORT = new LspCompletionSupport() {
    @Override
    public @NotNull LookupElement createLookupElement(@NotNull CompletionParameters parameters, @NotNull CompletionItem item) {
      return PrioritizedLookupElement.withPriority(Objects.requireNonNull(super.createLookupElement(parameters, item)), 21.0);
    }

    @Override
    protected @NotNull Icon getIcon(@NotNull CompletionItem completionItem) {
      return getCompletionIcon(completionItem);
    }
  };

  /**
   * Code actions from the server stay available, but they are not offered as intention actions.
   */
  private static final LspCodeActionsSupport CODE_ACTIONS_SUPPORT = new LspCodeActionsSupport() {
    @Override
    public boolean getIntentionActionsSupport() {
      return false;
    }
  };

  /**
   * Assigned in `startServerProcess` and read by the path-conversion methods. It is null until the
   * server has been started.
   */
  private NodeTargetRun myNodeTargetRun;

  TailwindLspServerDescriptor(@NotNull Project project, @NotNull VirtualFile root) {
    super(project, "Tailwind CSS", root);
  }

  @Override
  public boolean isSupportedFile(final @NotNull VirtualFile file) {
    return TailwindUtil.isSupportedFile(getProject(), file);
  }

  @Override
  public @NotNull GeneralCommandLine createCommandLine() {
    // Launching goes through `startServerProcess` below, which builds its own command line, so
    // this method is not meant to be reached.
    throw new RuntimeException("Not expected to be called because startServerProcess() is overridden");
  }

  @Override
  public @NotNull OSProcessHandler startServerProcess() throws ExecutionException {
    NodeJsInterpreter nodeInterpreter = NodeJsInterpreterManager.getInstance(getProject()).getInterpreterOrThrow();
    myNodeTargetRun = new NodeTargetRun(nodeInterpreter, getProject(), null, NodeTargetRunOptions.of(false));
    TargetedCommandLineBuilder commandLineBuilder = myNodeTargetRun.getCommandLineBuilder();
    // The server script is the only argument passed to node. Both this path and the working
    // directory go through `myNodeTargetRun.path`, so they are valid on the target where node
    // runs.
    commandLineBuilder.addParameter(myNodeTargetRun.path(getLspServerPath()));
    // The working directory is the first root, which relies on the descriptor having at least one
    // root. The constructor supplies exactly one.
    commandLineBuilder.setWorkingDirectory(myNodeTargetRun.path(getRoots()[0].toNioPath()));
    LOG.info("Starting Tailwind LSP server. " +
             "Node.js version " + nodeInterpreter.getCachedVersion() +
             ", path: " + nodeInterpreter.getPresentableName());
    ProcessWithCmdLine processWithCmdLine = myNodeTargetRun.startProcessEx();
    LOG.debug("Tailwind LSP server started:\n" + processWithCmdLine.getCommandLinePresentation());
    return processWithCmdLine.getProcessHandler();
  }

  private @NotNull String getLspServerPath() {
    TailwindSettings tailwindSettings = TailwindSettings.getInstance(getProject());
    String packageRef = ExternalDefinitionsNodePackageKt.extractRefText(tailwindSettings.getLspServerPackageRef());
    // A reference whose text is `Default` picks the server bundled in the plugin directory. Any
    // other value is treated as a package directory: `/opt/pkg` becomes
    // `/opt/pkg/bin/tailwindcss-language-server`.
    return packageRef.equals("Default")
           ? JSLanguageServiceUtil.getPluginDirectory(getClass(), "server/tailwindcss-language-server").getPath()
           : packageRef + "/bin/tailwindcss-language-server";
  }

  @Override
  public @NotNull String getFilePath(@NotNull VirtualFile file) {
    // Converts the IDE path to the path the server sees. If `myNodeTargetRun` is still null, the
    // call throws `NullPointerException`, which this catch also handles by returning the local
    // path unchanged.
    try {
      return myNodeTargetRun.convertLocalPathToTargetPath(file.getPath());
    }
    catch (Exception e) {
      LOG.error(e);
      return super.getFilePath(file);
    }
  }

  @Override
  protected @Nullable VirtualFile findLocalFileByPath(@NotNull String path) {
    try {
      // The reverse mapping: the server's path is converted back to a local path before the file
      // is looked up. If conversion fails, the raw path is tried instead.
      return super.findLocalFileByPath(myNodeTargetRun.convertTargetPathToLocalPath(path));
    }
    catch (Exception e) {
      LOG.error(e);
      return super.findLocalFileByPath(path);
    }
  }

  @Override
  public @Nullable Object getWorkspaceConfiguration(@NotNull ConfigurationItem item) {
    // The `editor` section always reports a tab size of 4. The `tailwindCSS` section returns the
    // user's parsed settings. Any other section falls back to the default answer.
    if ("editor".equals(item.getSection())) {
      JsonObject result = new JsonObject();
      result.addProperty("tabSize", 4);
      return result;
    }
    else if ("tailwindCSS".equals(item.getSection())) {
      return TailwindSettings.getParsedLspConfigurationGson(getProject());
    }
    else {
      return super.getWorkspaceConfiguration(item);
    }
  }

  /**
   * Returning null or false here and in the overrides below turns off semantic tokens, go to
   * definition and type definition, formatting and find references for this server.
   */
  @Override
  public @Nullable LspSemanticTokensSupport getLspSemanticTokensSupport() {
    return null;
  }

  @Override
  public @Nullable LspCodeActionsSupport getLspCodeActionsSupport() {
    return CODE_ACTIONS_SUPPORT;
  }
  @Override
  public boolean getLspGoToDefinitionSupport() {
    return false;
  }

  @Override
  public boolean getLspGoToTypeDefinitionSupport() {
    return false;
  }

  @Override
  public @Nullable LspFormattingSupport getLspFormattingSupport() {
    return null;
  }

  @Override
  public @Nullable LspFindReferencesSupport getLspFindReferencesSupport() {
    return null;
  }

  @Override
  public @Nullable LspCompletionSupport getLspCompletionSupport() {
    return COMPLETION_SUPPORT;
  }

  private static @NotNull Icon getCompletionIcon(@NotNull CompletionItem completionItem) {
    // Only items of kind `Color` get a colour swatch, and only when their documentation is a plain
    // string (the left side of the `Either`). Items that are not colours, have Markdown
    // documentation or text that cannot be parsed get the Tailwind icon.
    if (completionItem.getKind() == CompletionItemKind.Color) {
      Either<String, MarkupContent> documentation = completionItem.getDocumentation();
      String text = documentation != null ? documentation.getLeft() : null;
      if (text != null) {
        Color color = null;
        // For `rgb(r, g, b)`, only the text between the parentheses is passed to the CSS colour
        // parser.
        if (text.startsWith("rgb(") && text.endsWith(")")) {
          String substring = text.substring("rgb(".length(), text.length() - 1);
          color = CssPsiColorUtil.getColorInRGBsFunctions(substring);
        }
        else if (text.startsWith("#") && text.length() == 7) {
          try {
            color = Color.decode(text);
          }
          catch (NumberFormatException ignored) {
          }
        }
        if (color != null) {
          // Builds a 16-pixel swatch of the parsed colour through the shared icon cache.
          return ColorIconCache.getIconCache().getIcon(color, 16);
        }
      }

    }
    return TailwindcssIcons.Tailwind_16;
  }
}
