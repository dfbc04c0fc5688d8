/*
 * Common base for stub-backed Sass/SCSS PSI. The stub constructor serves elements rebuilt from
 * stored stubs, and the node constructor serves elements built from a parsed tree.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.extapi.psi.StubBasedPsiElementBase;
import com.intellij.lang.ASTNode;
import com.intellij.psi.StubBasedPsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the Sass/SCSS elements that the stub indexes know.
 */
public class ScssStubElement<T extends StubElement> extends StubBasedPsiElementBase<T> implements StubBasedPsiElement, SassScssElement {
  public ScssStubElement(@NotNull T stub, @NotNull IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public ScssStubElement(@NotNull ASTNode node) {
    super(node);
  }
}
