// Plain stand-in for the host's EmptyResolveMessageProvider: a reference that says how to report it when it resolves
// to nothing.
package com.intellij.codeInsight.daemon;

public interface EmptyResolveMessageProvider {
  String getUnresolvedMessagePattern();
}
