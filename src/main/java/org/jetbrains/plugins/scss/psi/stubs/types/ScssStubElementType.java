/*
 * Base for SCSS stub element types. Each subtype is bound to SCSSLanguage, and its toString and
 * external id are both derived from the debug name passed to the constructor.
 */
package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSLanguage;

public abstract class ScssStubElementType<StubT extends StubElement, PsiT extends PsiElement> extends IStubElementType<StubT, PsiT> {
    public ScssStubElementType(@NotNull @NonNls String debugName) {
        super(debugName, SCSSLanguage.INSTANCE);
    }

    @Override
    public String toString() {
        return "PsiElement(" + super.toString() + ")";
    }

    public abstract PsiElement createElement(ASTNode node);


    @Override
    @NotNull
    public String getExternalId() {
        // The external id is the debug name behind an "SCSS." prefix; stub serialization matches
        // stored stubs to this type by it, so renaming a debug name changes the id.
        return "SCSS." + super.toString();
    }
}
