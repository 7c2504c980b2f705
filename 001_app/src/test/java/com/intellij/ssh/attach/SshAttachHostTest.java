package com.intellij.ssh.attach;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.BaseProcessHandler;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessInfo;
import com.intellij.remote.RemoteCredentialsHolder;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SshAttachHostTest {
  /**
   * Two listings of the same processes: comm gives only executable names, command the full command
   * lines.
   */
  private static final String COMM = """
      PID USER     COMMAND
        1 root     systemd
      412 alice    java
      977 alice    bash
    """;
  private static final String COMMAND = """
      PID USER     COMMAND
        1 root     /sbin/init splash
      412 alice    /usr/bin/java -jar app.jar
      977 alice    -bash
    """;

  /** A host whose commands answer with the given texts, printed by this machine's printf instead of over SSH. */
  private static SshAttachHost host(Map<String, String> answers) {
    // Commands missing from the map run false, which exits non-zero and so stands for a failed
    // remote command.
    return new SshAttachHost(credentials(22)) {
      @Override
      public BaseProcessHandler getProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
        String answer = answers.get(commandLine.getCommandLineString());
        // The %s format prints the answer as it is, with no escapes or % signs in it interpreted.
        return new OSProcessHandler(answer == null ? new GeneralCommandLine("false") : new GeneralCommandLine("printf", "%s", answer));
      }
    };
  }

  private static RemoteCredentialsHolder credentials(int port) {
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder();
    credentials.setHost("build.example");
    credentials.setPort(port);
    return credentials;
  }

  private static Map<String, String> answers(String os, String comm, String command) {
    // Keys are the exact command strings the host must issue; any other string runs false.
    return Map.of("uname -s", os, "/bin/ps -a -x -o pid,user,comm", comm, "/bin/ps -a -x -o pid,user,command", command,
                  "whoami", "alice\n");
  }

  @Test
  void listsTheProcessesOfTheLoggedInUserFromPs() throws ExecutionException {
    List<ProcessInfo> processes = host(answers("Linux\n", COMM, COMMAND)).getProcessList();

    // Only processes of the user whoami names are listed; pid 1 belongs to root and is left out.
    assertEquals(List.of(412, 977), processes.stream().map(ProcessInfo::getPid).toList());
    assertEquals("java", processes.get(0).getExecutableName());
    // The name comes from the comm listing, and the arguments from the command line after the
    // executable path.
    assertEquals("-jar app.jar", processes.get(0).getArgs());
  }

  @Test
  void refusesOtherSystemsFailedCommandsAndUnparseableListings() {
    // FreeBSD is refused outright; Darwin fails here only through missing or unparseable ps
    // output.
    assertThrows(ExecutionException.class, () -> host(answers("FreeBSD\n", COMM, COMMAND)).getProcessList());
    assertThrows(ExecutionException.class, () -> host(Map.of("uname -s", "Darwin\n")).getProcessList());
    assertThrows(ExecutionException.class, () -> host(answers("Darwin\n", "no listing", COMMAND)).getProcessList());
  }

  @Test
  void hostsAreOneHostWhateverThePortAndSortByHostThenPort() {
    SshAttachHost a22 = new SshAttachHost(credentials(22));
    SshAttachHost a2222 = new SshAttachHost(credentials(2222));

    // Equality and hash ignore the port, while the file system id and the ordering still tell 22
    // from 2222.
    assertEquals(a22, a2222);
    assertEquals(a22.hashCode(), a2222.hashCode());
    assertEquals("build.example@2222", a2222.getFileSystemHostId());
    assertTrue(SshRemoteGroup.INSTANCE.compare(a22, a2222) < 0);
  }
}
