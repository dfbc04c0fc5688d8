/*
 * Mixin stub element type for SCSS syntax. Both factory methods build the same
 * SCSSMixinDeclaration class, one from a parsed AST node and one from a stored stub. A mixin
 * therefore has the same element class whether it comes from source text or from stubs.
 */
package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SCSSMixinDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;

public class ScssMixinDeclarationStubElementType extends SassScssMixinDeclarationStubElementType {
    public ScssMixinDeclarationStubElementType(String debugName) {
        super(debugName);
    }

    @Override
    public PsiElement createElement(ASTNode node) {
        return new SCSSMixinDeclaration(node);
    }

    @Override
    public SassScssMixinDeclaration createPsi(@NotNull SassScssMixinDeclarationStub stub) {
        // Passing this type along lets the stub-backed element report the element type it was
        // created from.
        return new SCSSMixinDeclaration(stub, this);
    }

}
