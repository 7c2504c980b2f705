// Stand-in for the web deployment plug-in's PublishActionUtil: finds the uploads of local files through the server's path mappings.
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.VFS;

public final class PublishActionUtil {
  public static TransferTask.ListBased.ResultWithErrors scanFiles(ExecutionContext context, List<VirtualFile> files) {
    TransferTask.ListBased.ResultWithErrors result = new TransferTask.ListBased.ResultWithErrors();
    List<DeploymentPathMapping> mappings = context.getConfig().getPathMappings(context.getServer().getId());
    List<PathMatcher> excludes = new ArrayList<>();
    for (String mask : context.getConfig().getExcludeMask().split(";")) {
      if (!mask.isBlank()) excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + mask.trim()));
    }
    for (VirtualFile root : files) {
      if (root == null) continue;
      try (var walk = Files.walk(Path.of(root.getPath()))) {
        for (Path local : (Iterable<Path>)walk::iterator) {
          if (Files.isDirectory(local) || excludes.stream().anyMatch(m -> m.matches(local.getFileName()))) continue;
          String deployPath = deployPath(mappings, context.getServer().computeWebServerConfig(), local);
          if (deployPath == null) result.errors.add("No mapping for " + local);
          else result.operations.add(upload(local, deployPath));
        }
      }
      catch (IOException e) {
        result.errors.add(e.getMessage());
      }
    }
    return result;
  }

  /** The remote path of the local file: under the server's root folder, where its mapping puts it. */
  private static String deployPath(List<DeploymentPathMapping> mappings, WebServerConfig server, Path local) {
    for (DeploymentPathMapping mapping : mappings) {
      File localRoot = new File(mapping.getLocalPath());
      if (FileUtil.isAncestor(localRoot, local.toFile(), false)) {
        String relative = FileUtil.getRelativePath(localRoot, local.toFile());
        String deployPath = mapping.getFullDeployPath(server).path;
        return relative.equals(".") ? deployPath : deployPath + "/" + relative;
      }
    }
    return null;
  }

  private static TransferOperation upload(Path local, String deployPath) {
    return new TransferOperation() {
      @Override
      public String getProgressText(ExecutionContext context) { return "Uploading " + local.getFileName(); }

      @Override
      public String getDetailedText(ExecutionContext context) { return local + " to " + deployPath; }

      @Override
      public void execute(ExecutionContext context) throws FileSystemException {
        FileObject remote = context.findRemoteFile(new WebServerConfig.RemotePath(deployPath), false);
        FileObject localFile = VFS.getManager().resolveFile(local.toUri());
        try {
          if (remote.exists() && !context.promptForOverwrite(localFile, remote)) return;
          remote.createFile();
          try (InputStream in = Files.newInputStream(local); OutputStream out = remote.getContent().getOutputStream()) {
            context.incBytesTransmitted(in.transferTo(out));
          }
        }
        catch (IOException e) {
          throw e instanceof FileSystemException fse ? fse : new FileSystemException(e);
        }
      }

      @Override
      public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) { }

      @Override
      public String getErrorMessage(ExecutionContext context, String reason) { return "Cannot upload " + local + ": " + reason; }
    };
  }
}
