// Plain stand-in for the host's StructureViewBuilder.
package com.intellij.ide.structureView;

public interface StructureViewBuilder {
}
