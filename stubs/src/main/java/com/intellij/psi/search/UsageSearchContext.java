// Plain stand-in for the host's UsageSearchContext.
package com.intellij.psi.search;

public interface UsageSearchContext {
  short IN_CODE = 1;
  short IN_STRINGS = 4;
}
