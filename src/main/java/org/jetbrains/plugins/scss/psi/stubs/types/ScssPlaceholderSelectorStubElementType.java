package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.NamedStubBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelectorImpl;

public class ScssPlaceholderSelectorStubElementType extends ScssStubElementType<NamedStubBase<SassScssPlaceholderSelector>, SassScssPlaceholderSelector> {
  public ScssPlaceholderSelectorStubElementType(String debugName) {
    super(debugName);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new SassScssPlaceholderSelectorImpl(node);
  }

  @Override
  public SassScssPlaceholderSelector createPsi(@NotNull NamedStubBase<SassScssPlaceholderSelector> stub) {
    return new SassScssPlaceholderSelectorImpl(stub, this);
  }
}
