/*
 * Stub type for placeholder selectors. Declarations get a name-only stub indexed under
 * ScssPlaceholderSelectorIndex.KEY, while uses inside @extend get none. Parsed nodes and stubs
 * both become SassScssPlaceholderSelectorImpl.
 */
package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.NamedStubBase;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelectorImpl;
import org.jetbrains.plugins.scss.psi.stubs.ScssPlaceholderSelectorIndex;

public class ScssPlaceholderSelectorStubElementType extends ScssNamedStubElementType<NamedStubBase<SassScssPlaceholderSelector>, SassScssPlaceholderSelector> {
  public ScssPlaceholderSelectorStubElementType(String debugName) {
    super(debugName, ScssPlaceholderSelectorIndex.KEY);
  }

  /** A placeholder used in @extend is no declaration, so it gets no index entry. */
  @Override
  public boolean shouldCreateStub(ASTNode node) {
    // The cast holds because getPsi on a node of this type goes through
    // SCSSParserDefinition.createElement to createElement below, which builds
    // SassScssPlaceholderSelectorImpl.
    return !((SassScssPlaceholderSelector)node.getPsi()).isInsideExtendStatement();
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new SassScssPlaceholderSelectorImpl(node);
  }

  @Override
  public SassScssPlaceholderSelector createPsi(@NotNull NamedStubBase<SassScssPlaceholderSelector> stub) {
    return new SassScssPlaceholderSelectorImpl(stub, this);
  }

  @Override
  protected NamedStubBase<SassScssPlaceholderSelector> createStub(String name, StubElement parentStub) {
    // No dedicated stub class is needed, since NamedStubBase already keeps the name.
    return new NamedStubBase<SassScssPlaceholderSelector>(parentStub, this, name);
  }
}
