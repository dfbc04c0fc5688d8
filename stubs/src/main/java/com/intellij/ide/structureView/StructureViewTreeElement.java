// Plain stand-in for the host's StructureViewTreeElement: one node of a structure view.
package com.intellij.ide.structureView;

import com.intellij.navigation.ItemPresentation;

public interface StructureViewTreeElement {
  StructureViewTreeElement[] EMPTY_ARRAY = new StructureViewTreeElement[0];

  Object getValue();

  ItemPresentation getPresentation();

  StructureViewTreeElement[] getChildren();
}
