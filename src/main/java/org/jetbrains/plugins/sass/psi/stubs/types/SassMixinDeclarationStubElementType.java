/*
 * A Sass mixin declaration stub type that keeps the shared Sass/SCSS stub handling but builds
 * Sass-specific PSI. Both ways of creating an element, from a parsed AST node or from a stored
 * stub, produce a SASSMixinDeclaration.
 */
package org.jetbrains.plugins.sass.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.psi.impl.SASSMixinDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;
import org.jetbrains.plugins.scss.psi.stubs.types.SassScssMixinDeclarationStubElementType;

public class SassMixinDeclarationStubElementType extends SassScssMixinDeclarationStubElementType {
  public SassMixinDeclarationStubElementType(String debugName) {
    super(debugName);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new SASSMixinDeclaration(node);
  }

  @Override
  public SassScssMixinDeclaration createPsi(@NotNull SassScssMixinDeclarationStub stub) {
    // This path builds the element from stored stub data without parsing the file's text.
    return new SASSMixinDeclaration(stub, this);
  }
}
