/*
 * Stub for a mixin declaration that stores only its name, so name lookups can work from the stub
 * tree instead of the full syntax tree.
 */
package org.jetbrains.plugins.scss.psi.stubs.impl;

import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.NamedStub;
import com.intellij.psi.stubs.StubBase;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;

public class SassScssMixinDeclarationStub extends StubBase<SassScssMixinDeclaration>
        implements NamedStub<SassScssMixinDeclaration> {
    @Nullable
    private final String myName;
 
        /**
         * The name may be null and is kept unchanged; the parent and element type go to StubBase
         * to place the stub in its tree.
         */
        public SassScssMixinDeclarationStub(@Nullable String name, StubElement parent, IStubElementType elementType) {
            super(parent, elementType);
                myName = name;
            }
 
        @Nullable
        public String getName() {
                return myName;
            }
}
