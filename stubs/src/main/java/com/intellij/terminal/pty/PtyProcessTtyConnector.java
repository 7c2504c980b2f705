// Stand-in for the host platform's PtyProcessTtyConnector: a terminal connected to a process through its streams.
package com.intellij.terminal.pty;

import com.jediterm.core.util.TermSize;
import com.jediterm.terminal.TtyConnector;
import com.pty4j.PtyProcess;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class PtyProcessTtyConnector implements TtyConnector {
  private final PtyProcess process;
  private final Charset charset;
  private final Reader reader;

  public PtyProcessTtyConnector(PtyProcess process, Charset charset) {
    this.process = process;
    this.charset = charset;
    this.reader = new InputStreamReader(process.getInputStream(), charset);
  }

  public PtyProcess getProcess() { return process; }

  @Override
  public int read(char[] buf, int offset, int length) throws IOException { return reader.read(buf, offset, length); }

  @Override
  public void write(byte[] bytes) throws IOException {
    process.getOutputStream().write(bytes);
    process.getOutputStream().flush();
  }

  @Override
  public void write(String string) throws IOException { write(string.getBytes(charset)); }

  @Override
  public boolean isConnected() { return process.isAlive(); }

  @Override
  public int waitFor() throws InterruptedException { return process.waitFor(); }

  @Override
  public void close() { process.destroy(); }

  @Override
  public String getName() { return "Local"; }

  /** Resizes the terminal; a process on plain pipes has no window size to change. */
  public void resize(Dimension termWinSize) { }

  @Override
  public void resize(TermSize termSize) { resize(new Dimension(termSize.getColumns(), termSize.getRows())); }
}
