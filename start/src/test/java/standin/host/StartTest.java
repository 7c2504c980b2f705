package standin.host;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
  @Test
  void createsEveryRegisteredClassOfThePartsInTheBuild() {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // target is passed as the folder where the built parts are looked for.
    int exitCode = Main.run(new String[]{Path.of("target").toAbsolutePath().toString()},
                            new PrintStream(buffer, true, StandardCharsets.UTF_8));
    String output = buffer.toString(StandardCharsets.UTF_8);
    System.out.print(output);
    assertEquals(0, exitCode, output);
    String[] lines = output.split("\n");
    // Every line but the last reports one class, and the last line is the summary.
    for (int i = 0; i < lines.length - 1; i++) {
      // A class passes when it is created, refused by its licence check, or reported with
      // HiddenStrings.OUTCOME and a reason in brackets.
      assertTrue(lines[i].endsWith("  created") || lines[i].endsWith("  refused by its licence check")
                 || lines[i].contains("  " + HiddenStrings.OUTCOME + " ("), lines[i]);
    }
    // The summary must report no failures.
    assertTrue(lines[lines.length - 1].endsWith(" 0 failed"), lines[lines.length - 1]);
  }

  @Test
  void runsAnActionAsAClickWouldAndReportsItsLicenceRefusal() {
    String project = Path.of("target").toAbsolutePath().toString();
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
    // Hidden by its update() when no Telepresence interception is running: not performed.
    assertEquals(1, Main.run(new String[]{"--action", "Telepresence.ConnectInterception", project}, out));
    // Its actionPerformed reaches the Kubernetes model, which is behind the edition check.
    assertEquals(0, Main.run(new String[]{"--action", "Kubernetes.AddContext", project}, out));
    String output = buffer.toString(StandardCharsets.UTF_8);
    assertTrue(output.contains("action Telepresence.ConnectInterception is hidden here"), output);
    assertTrue(output.contains("action Kubernetes.AddContext refused by its licence check"), output);
  }

  @Test
  void runsTheApplicationStarterNamedOnItsCommandLine() {
    String project = Path.of("target").toAbsolutePath().toString();
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // The project path is given twice: once to the host and once as the starter's own last
    // argument.
    int exitCode = Main.run(new String[]{project, "--starter", "unattendedHost", "--port=0+", "--auto-accept", project},
                            new PrintStream(buffer, true, StandardCharsets.UTF_8));
    String output = buffer.toString(StandardCharsets.UTF_8);
    // The starter reaches the unattended mode; its listener is a class that unpacks emptied strings.
    assertTrue(com.jetbrains.rdserver.unattendedHost.UnattendedHostManager.Companion.getInstance().isUnattendedMode(), output);
    // Exit code 1 is expected, because the starter stops at that class even though unattended mode
    // was reached.
    assertEquals(1, exitCode, output);
    assertTrue(output.contains("application starter unattendedHost stopped at a class that unpacks emptied strings"), output);
  }
}
