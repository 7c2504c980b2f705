// Stand-in for the terminal library's TtyConnector: the connection of a terminal to its process.
package com.jediterm.terminal;

import com.jediterm.core.util.TermSize;

import java.io.IOException;

public interface TtyConnector {
  int read(char[] buf, int offset, int length) throws IOException;

  void write(byte[] bytes) throws IOException;

  void write(String string) throws IOException;

  boolean isConnected();

  default boolean ready() throws IOException { return true; }

  int waitFor() throws InterruptedException;

  void close();

  String getName();

  default void resize(TermSize termSize) { }
}
