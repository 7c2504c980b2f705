// Stand-in for the host platform's ProcessListUtil: the `ps` commands that list a Unix machine's processes, and
// the parsing of their output.
package com.intellij.execution.process.impl;

import com.intellij.execution.process.ProcessInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessListUtil {
  /** Each process's id, user and executable (its full path on macOS, its short name on Linux). */
  public static final String[] COMM_LIST_COMMAND = {"/bin/ps", "-a", "-x", "-o", "pid,user,comm"};
  /** Each process's id, user and whole command line. */
  public static final String[] COMMAND_LIST_COMMAND = {"/bin/ps", "-a", "-x", "-o", "pid,user,command"};

  private ProcessListUtil() { }

  /** The processes of the user (all when null) from macOS's listings; null when the output is not such a listing. */
  public static List<ProcessInfo> parseMacOutput(String commOutput, String commandOutput, String user) {
    return parse(commOutput, commandOutput, user, true);
  }

  /** The same for Linux's listings, whose executable column holds only the program's short name. */
  public static List<ProcessInfo> parseLinuxOutputMacStyle(String commOutput, String commandOutput, String user) {
    return parse(commOutput, commandOutput, user, false);
  }

  private static List<ProcessInfo> parse(String commOutput, String commandOutput, String user, boolean fullExecutablePath) {
    Map<Integer, String[]> comms = rows(commOutput);
    Map<Integer, String[]> commands = rows(commandOutput);
    if (comms == null || commands == null) return null;
    List<ProcessInfo> result = new ArrayList<>();
    for (Map.Entry<Integer, String[]> entry : commands.entrySet()) {
      String[] comm = comms.get(entry.getKey());
      String owner = entry.getValue()[0];
      String command = entry.getValue()[1];
      if (comm == null || (user != null && !user.equals(owner))) continue;
      String executable = fullExecutablePath || command.isEmpty() ? comm[1] : command.split(" ", 2)[0];
      String args = command.startsWith(executable) ? command.substring(executable.length()).trim() : "";
      String name = executable.substring(executable.lastIndexOf('/') + 1);
      result.add(new ProcessInfo(entry.getKey(), command, name, args));
    }
    return result;
  }

  /** pid to {user, rest of the line}, after the header line; null when a line has no pid and user. */
  private static Map<Integer, String[]> rows(String output) {
    String[] lines = output.split("\n");
    if (lines.length == 0 || !lines[0].trim().startsWith("PID")) return null;
    Map<Integer, String[]> rows = new LinkedHashMap<>();
    for (int i = 1; i < lines.length; i++) {
      String line = lines[i].trim();
      if (line.isEmpty()) continue;
      String[] fields = line.split("\\s+", 3);
      if (fields.length < 2) return null;
      try {
        rows.put(Integer.parseInt(fields[0]), new String[]{fields[1], fields.length > 2 ? fields[2] : ""});
      }
      catch (NumberFormatException e) {
        return null;
      }
    }
    return rows;
  }
}
