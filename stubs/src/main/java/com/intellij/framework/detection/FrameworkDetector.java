// Plain stand-in for the host's FrameworkDetector: given the project's files of its file type that its pattern
// accepts, it answers the frameworks to offer.
package com.intellij.framework.detection;

import com.intellij.framework.FrameworkType;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.patterns.ElementPattern;
import com.intellij.util.indexing.FileContent;

import java.util.Collection;
import java.util.List;

public abstract class FrameworkDetector {
  /** The id names the detector in the host's settings, which this stand-in does not have. */
  protected FrameworkDetector(String id) {
  }

  public abstract FileType getFileType();

  public abstract ElementPattern<FileContent> createSuitableFilePattern();

  public abstract List<? extends DetectedFrameworkDescription> detect(Collection<VirtualFile> newFiles, FrameworkDetectionContext context);

  public abstract FrameworkType getFrameworkType();
}
