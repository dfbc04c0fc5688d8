// Plain stand-in for the host's LookupElement: one completion item.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertionContext;

public abstract class LookupElement {
  public abstract String getLookupString();

  public Object getObject() {
    return this;
  }

  public void handleInsert(InsertionContext context) {
  }
}
