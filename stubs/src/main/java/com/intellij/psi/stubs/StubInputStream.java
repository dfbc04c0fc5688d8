// Plain stand-in for the host's StubInputStream.
package com.intellij.psi.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StubInputStream extends DataInputStream {
  public StubInputStream(InputStream in) {
    super(in);
  }

  /**
   * This returns a plain String read after a presence flag, while IntelliJ's readName returns a
   * StringRef taken from its name storage.
   */
  public String readName() throws IOException {
    return readBoolean() ? readUTF() : null;
  }
}
