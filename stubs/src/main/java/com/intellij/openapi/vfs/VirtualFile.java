// Plain stand-in for the host's VirtualFile: a file or folder on disk.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class VirtualFile {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  private final File myFile;

  public VirtualFile(File file) {
    myFile = file.getAbsoluteFile().toPath().normalize().toFile();
  }

  public File getIoFile() { return myFile; }

  public String getName() { return myFile.getName(); }

  public String getPath() { return myFile.getPath().replace(File.separatorChar, '/'); }

  public String getUrl() { return "file://" + getPath(); }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  public boolean isDirectory() { return myFile.isDirectory(); }

  public boolean isValid() { return myFile.exists(); }

  public boolean exists() { return myFile.exists(); }

  public VirtualFile getParent() {
    File parent = myFile.getParentFile();
    return parent == null ? null : new VirtualFile(parent);
  }

  /**
   * Reads the folder anew on each call, sorted by path, while the host answers from its cached
   * file tree until refreshed.
   */
  public VirtualFile[] getChildren() {
    File[] files = myFile.listFiles();
    if (files == null) return EMPTY_ARRAY;
    Arrays.sort(files);
    return Arrays.stream(files).map(VirtualFile::new).toArray(VirtualFile[]::new);
  }

  public VirtualFile findFileByRelativePath(String path) {
    File child = new File(myFile, path);
    return child.exists() ? new VirtualFile(child) : null;
  }

  public FileType getFileType() {
    return standin.Registry.fileTypeOf(this);
  }

  public byte[] contentsToByteArray() throws IOException {
    return Files.readAllBytes(myFile.toPath());
  }

  public String loadText() {
    try {
      return new String(contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Equal by normalized path here, while the host keeps one object per file and compares by
   * identity.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile && ((VirtualFile)o).myFile.equals(myFile);
  }

  @Override
  public int hashCode() { return myFile.hashCode(); }

  @Override
  public String toString() { return getUrl(); }
}
