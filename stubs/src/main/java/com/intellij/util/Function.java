// Plain stand-in for the host's Function.
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
