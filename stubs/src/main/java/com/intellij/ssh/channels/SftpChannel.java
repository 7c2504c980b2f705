// Stand-in for the SSH plug-in's SftpChannel: file transfer over a JSch SFTP channel.
package com.intellij.ssh.channels;

import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SftpProgressTracker;
import com.intellij.ssh.SshException;
import com.intellij.ssh.SshSession;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class SftpChannel implements AutoCloseable {
  private final SshSession mySession;
  private final ChannelSftp myChannel;

  public SftpChannel(SshSession session, ChannelSftp channel) {
    mySession = session;
    myChannel = channel;
  }

  public RemoteFileObject file(String path) { return new RemoteFileObject(myChannel, path); }

  public String getHome() {
    try {
      return myChannel.getHome();
    }
    catch (SftpException e) {
      throw new SshException(e.getMessage(), e);
    }
  }

  public void uploadFileOrDir(File file, String remoteDir, String relativePath) { uploadFileOrDir(file, remoteDir, relativePath, null, null, true); }

  /** Copies the file, or the folder's content, to remoteDir/relativePath, creating folders as needed. */
  public void uploadFileOrDir(File file, String remoteDir, String relativePath, SftpProgressTracker tracker, FileFilter filter, boolean overwrite) {
    String target = relativePath == null || relativePath.isEmpty() ? remoteDir : remoteDir + "/" + relativePath;
    try {
      upload(file, target, tracker, filter, overwrite);
    }
    catch (SftpException | IOException e) {
      throw new SshException("Cannot upload " + file + " to " + target + ": " + e.getMessage(), e);
    }
  }

  private void upload(File file, String target, SftpProgressTracker tracker, FileFilter filter, boolean overwrite) throws SftpException, IOException {
    if (tracker != null && tracker.isCanceled()) return;
    if (file.isDirectory()) {
      mkdirs(target);
      File[] children = file.listFiles();
      if (children == null) return;
      for (File child : children) {
        if (filter == null || filter.accept(child)) upload(child, target + "/" + child.getName(), tracker, filter, overwrite);
      }
    }
    else {
      if (!overwrite && file(target).exists()) return;
      int slash = target.lastIndexOf('/');
      if (slash > 0) mkdirs(target.substring(0, slash));
      myChannel.put(file.getPath(), target, ChannelSftp.OVERWRITE);
      if (tracker != null) tracker.fileTransferred(file);
    }
  }

  private void mkdirs(String path) throws SftpException {
    if (path.isEmpty() || file(path).isDir()) return;
    int slash = path.lastIndexOf('/');
    if (slash > 0) mkdirs(path.substring(0, slash));
    myChannel.mkdir(path);
  }

  /** Copies the remote file or folder to the local path. */
  public void downloadFileOrDir(String remotePath, String localPath) {
    try {
      download(remotePath, Path.of(localPath));
    }
    catch (SftpException | IOException e) {
      throw new SshException("Cannot download " + remotePath + ": " + e.getMessage(), e);
    }
  }

  private void download(String remotePath, Path local) throws SftpException, IOException {
    if (file(remotePath).isDir()) {
      Files.createDirectories(local);
      for (Object o : myChannel.ls(remotePath)) {
        String name = ((ChannelSftp.LsEntry)o).getFilename();
        if (!name.equals(".") && !name.equals("..")) download(remotePath + "/" + name, local.resolve(name));
      }
    }
    else {
      if (local.getParent() != null) Files.createDirectories(local.getParent());
      myChannel.get(remotePath, local.toString());
    }
  }

  @Override
  public void close() {
    myChannel.disconnect();
    mySession.close();
  }
}
