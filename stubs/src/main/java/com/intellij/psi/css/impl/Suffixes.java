// Plain stand-in for the host's Suffixes: the CSS unit names.
package com.intellij.psi.css.impl;

public interface Suffixes {
  String[] LENGTH_SUFFIXES = {"px", "em", "ex", "ch", "rem", "vw", "vh", "vmin", "vmax", "cm", "mm", "q", "in", "pt", "pc"};
}
