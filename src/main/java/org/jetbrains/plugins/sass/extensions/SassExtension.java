/*
 * Abstract base for plugins registered under the "com.intellij.sass.extension" extension point,
 * plus static helpers that combine them. Each extension reports whether it applies to an IDE
 * module, the Ruby modules whose functions count as Sass functions, its own custom functions and
 * its stylesheet roots. getAppropriateRubyModules merges the built-in Sass::Script::Functions
 * module with every extension's modules. findExtensionFunctionInfos joins Ruby-defined functions
 * found through SassRubyIntegrationHelper with the custom functions of the extensions available in
 * the module.
 */
package org.jetbrains.plugins.sass.extensions;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;

public abstract class SassExtension {
  public static final ExtensionPointName<SassExtension> EXTENSION_POINT_NAME = ExtensionPointName.create("com.intellij.sass.extension");
  /**
   * Always part of the set returned by getAppropriateRubyModules, whatever extensions are
   * registered.
   */
  private static final String SASS_SCRIPT_FUNCTIONS_MODULE = "Sass::Script::Functions";

  @NotNull
  public static Set<String> getAppropriateRubyModules() {
    // A new mutable set is built on each call, so callers may change it.
    final Set<String> appropriateModules = ContainerUtil.newHashSet(SASS_SCRIPT_FUNCTIONS_MODULE);
    // A null module skips the availability filter, so every registered extension contributes.
    for (SassExtension extension : getAllExtensions(null)) {
      appropriateModules.addAll(extension.getRubyModulesWithFunctionExtensions());
    }
    return appropriateModules;
  }

  public abstract String getName();

  @NotNull
  public static Collection<SassExtension> getAllExtensions(@Nullable Module module) {
    // With a null module no filtering happens; order follows the extension point's order.
    Collection<SassExtension> result = ContainerUtil.newLinkedList();
    for (SassExtension extension : EXTENSION_POINT_NAME.getExtensions()) {
      if (module == null || extension.isAvailableInModule(module)) {
        result.add(extension);
      }
    }
    return result;
  }

  @NotNull
  public static Collection<SassExtensionFunctionInfo> findExtensionFunctionInfos(@NotNull String name, @Nullable PsiElement context, @Nullable Module module) {
    Collection<SassExtensionFunctionInfo> result = ContainerUtil.newArrayList();
    if (module != null) {
      result.addAll(SassRubyIntegrationHelper.getInstance().findExtensionFunctions(name, module.getProject(),
          SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(module)));
      result.addAll(findCustomFunctions(name, module));
    } else if (context != null) {
      result.addAll(SassRubyIntegrationHelper.getInstance().findExtensionFunctions(name, context.getProject(),
          SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(context)));
      module = ModuleUtilCore.findModuleForPsiElement(context);
      if (module != null) {
        result.addAll(findCustomFunctions(name, module));
      }
    }
    return result;
  }

  protected abstract boolean isAvailableInModule(@NotNull Module module);

  /**
   * Default no-op hooks that subclasses may override.
   */
  protected void startActivity(@NotNull Module module) {}
  protected void stopActivity(@NotNull Module module) {}

  /**
   * Returns null when this extension has no function of that name.
   */
  @Nullable
  public abstract SassExtensionFunctionInfo findCustomFunctionByName(@NotNull String name);

  @NotNull
  public abstract Collection<SassExtensionFunctionInfo> getCustomFunctions();

  /**
   * List of ruby module full names with scss function extensions -> for ex, "Sass::Script::SassFunctions"
   * @return - collection, may be empty
   */
  @NotNull
  public abstract Collection<String> getRubyModulesWithFunctionExtensions();

  /**
   * Delegates to the helper using the completion and resolving scope of the position.
   */
  public static void fillCompletionResultWithExtensionFunctions(@NotNull PsiElement position, @NotNull CompletionResultSet result) {
    SassRubyIntegrationHelper.getInstance().fillCompletionResultWithExtensionFunctions(result, position.getProject(),
                                                                                       SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(position));
  }

  @NotNull
  public abstract Collection<? extends VirtualFile> getStylesheetsRoots(@NotNull Module module);

  @NotNull
  private static Collection<SassExtensionFunctionInfo> findCustomFunctions(@NotNull String name, @NotNull Module module) {
    // One entry for each available extension that has a function with the name.
    Collection<SassExtensionFunctionInfo> result = ContainerUtil.newLinkedList();
    for (SassExtension sassExtension : getAllExtensions(module)) {
      final SassExtensionFunctionInfo customFunction = sassExtension.findCustomFunctionByName(name);
      if (customFunction != null) {
        result.add(customFunction);
      }
    }
    return result;
  }
}
