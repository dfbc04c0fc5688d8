package org.jetbrains.plugins.sass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Ide;

/**
 * Runs jobs the way the ide command does: on a temporary project folder, through the stand-in host
 * that loads plugin.xml.
 */
public abstract class SassTestCase {
  @Rule
  public TemporaryFolder projectDir = new TemporaryFolder();

  protected void file(String path, String text) throws IOException {
    File file = new File(projectDir.getRoot(), path);
    // Creates folders for nested paths such as lib/compass; the result is ignored.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  protected String text(String path) throws IOException {
    return new String(Files.readAllBytes(new File(projectDir.getRoot(), path).toPath()), StandardCharsets.UTF_8);
  }

  /** Runs the commands, one a line as on the ide command's input, in one run, and answers what they printed. */
  protected String ide(String... commands) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Each call starts a fresh Ide, so earlier calls carry over only through files on disk.
    Ide ide = new Ide(projectDir.getRoot(), new PrintStream(bytes, true, "UTF-8"));
    for (String command : commands) {
      // Ide.split turns one line into arguments, keeping quoted parts together.
      ide.run(Ide.split(command));
    }
    return bytes.toString("UTF-8");
  }
}
