/*
 * Writes a SassExtensionFunctionInfo as four UTF strings (name, arguments, documentation, file
 * path) and reads them back in the same order; the fifth constructor value is not stored and is
 * null after reading.
 */
package org.jetbrains.plugins.sass.extensions;

import com.intellij.util.io.DataExternalizer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class SassExtensionFunctionExternalizer implements DataExternalizer<SassExtensionFunctionInfo> {
  @Override
  public void save(@NotNull DataOutput out, SassExtensionFunctionInfo value) throws IOException {
    // writeUTF throws on a null string and on text longer than 65535 encoded bytes, so every field
    // must be non-null and within that size.
    out.writeUTF(value.getName());
    out.writeUTF(value.getArgumentsString());
    out.writeUTF(value.getDocumentation());
    out.writeUTF(value.getFilePath());
  }

  @Override
  public SassExtensionFunctionInfo read(@NotNull DataInput in) throws IOException {
    final String name = in.readUTF();
    final String argumentsString = in.readUTF();
    final String documentation = in.readUTF();
    final String filePath = in.readUTF();
    // Fields must be read in exactly the order save writes them.
    return new SassExtensionFunctionInfo(name, argumentsString, documentation, filePath, null);
  }
}
