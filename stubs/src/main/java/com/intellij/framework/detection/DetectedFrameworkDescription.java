// Plain stand-in for the host's DetectedFrameworkDescription: one framework offered for set-up.
package com.intellij.framework.detection;

import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;

public abstract class DetectedFrameworkDescription {
  public abstract Collection<? extends VirtualFile> getRelatedFiles();

  public abstract String getSetupText();

  public abstract FrameworkDetector getDetector();

  public abstract void setupFramework(ModifiableModelsProvider modifiableModelsProvider, ModulesProvider modulesProvider);
}
