/*
 * Holds one extension function as fixed values and serves as the value type of the Ruby functions
 * index. Completion items are built from it, and its declaration may be absent.
 */
package org.jetbrains.plugins.sass.extensions;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A function that a Sass extension adds: its name, arguments, documentation and where it is defined.
 */
public class SassExtensionFunctionInfo {
  private final String myName;
  private final String myArgumentsString;
  private final String myDocumentation;
  private final String myFilePath;
  /**
   * The only nullable part; callers must handle a missing declaration.
   */
  private final PsiElement myFunctionDeclaration;

  /**
   * Every field is set once here, and the class has no setters.
   */
  public SassExtensionFunctionInfo(@NotNull String name, @NotNull String argumentsString, @NotNull String documentation,
                                   @NotNull String filePath, @Nullable PsiElement functionDeclaration) {
    myName = name;
    myArgumentsString = argumentsString;
    myDocumentation = documentation;
    myFilePath = filePath;
    myFunctionDeclaration = functionDeclaration;
  }

  @NotNull
  public String getName() {
    return myName;
  }

  @NotNull
  public String getArgumentsString() {
    return myArgumentsString;
  }

  @NotNull
  public String getDocumentation() {
    return myDocumentation;
  }

  @NotNull
  public String getFilePath() {
    return myFilePath;
  }

  @Nullable
  public PsiElement getFunctionDeclaration() {
    return myFunctionDeclaration;
  }
}
