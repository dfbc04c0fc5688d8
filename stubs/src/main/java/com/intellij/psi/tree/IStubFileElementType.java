// Plain stand-in for the host's IStubFileElementType.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IStubFileElementType extends IFileElementType {
  public IStubFileElementType(String debugName, Language language) {
    super(debugName, language);
  }

  public String getExternalId() {
    return getDebugName();
  }
}
