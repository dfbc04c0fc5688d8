package org.jetbrains.plugins.scss.inspections;

import com.intellij.codeInspection.LocalInspectionTool;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSBundle;

/**
 * Base of the Sass/SCSS inspections: listed in the Sass/SCSS group under the class name without
 * "Inspection", and on by default.
 */
public abstract class SassScssBaseInspection extends LocalInspectionTool {
  @NotNull
  @Override
  public String getGroupDisplayName() {
    return SASSBundle.message("inspections.group.name");
  }

  @NotNull
  @Override
  public String getShortName() {
    // For example, "FooInspection" gets the short name "Foo"; a class name without that suffix is
    // used whole.
    final String name = getClass().getSimpleName();
    return name.endsWith("Inspection") ? name.substring(0, name.length() - "Inspection".length()) : name;
  }

  @Override
  public boolean isEnabledByDefault() {
    return true;
  }
}
