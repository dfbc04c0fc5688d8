/*
 * Feeds the go-to-symbol search with Sass/SCSS symbols on top of the CSS class and id names it
 * inherits. getNames gathers names from the inherited class/id lookup and from the placeholder
 * selector and function stub indexes. getItemsByName resolves a chosen name against the same three
 * sources. It limits the two index lookups to project scope.
 */
package org.jetbrains.plugins.sass;

import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.project.Project;
import com.intellij.psi.css.index.CssIdClassGotoSymbolContributor;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ArrayUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.stubs.ScssFunctionsIndex;
import org.jetbrains.plugins.scss.psi.stubs.ScssPlaceholderSelectorIndex;

public class SassScssGotoSymbolContributor extends CssIdClassGotoSymbolContributor {
  @Override
  public
  @NotNull
  String[] getNames(Project project, boolean includeNonProjectItems) {
    final Collection<String> namesList = getClassAndIdNames(project);
    // This mutates the collection that getClassAndIdNames returns, so that helper must hand back a
    // modifiable collection or addAll will throw.
    namesList.addAll(getPlaceholderSelectorsNames(project));
    namesList.addAll(getFunctionsNames(project));
    final String[] names = ArrayUtil.toStringArray(namesList);
    assert names != null;
    return names;
  }

  @Override
  public
  @NotNull
  NavigationItem[] getItemsByName(String name, String pattern, Project project, boolean includeNonProjectItems) {
    final GlobalSearchScope scope = GlobalSearchScope.projectScope(project);
    // The inherited class/id items come first and the index hits are appended, so the list must be
    // modifiable here too.
    final List<NavigationItem> items = getClassAndIdNavigationItems(name, project);
    items.addAll(ScssPlaceholderSelectorIndex.find(name, project, scope));
    items.addAll(ScssFunctionsIndex.find(name, project, scope));
    // When nothing matched, the shared empty array is returned instead of allocating a new
    // zero-length one.
    final NavigationItem[] result = items.size() > 0 ? items.toArray(new NavigationItem[items.size()]) : NavigationItem.EMPTY_NAVIGATION_ITEM_ARRAY;
    assert result != null;
    return result;
  }

  private static Collection<String> getPlaceholderSelectorsNames(Project project) {
    return ScssPlaceholderSelectorIndex.findAllNames(project);
  }

  private static Collection<String> getFunctionsNames(Project project) {
    return ScssFunctionsIndex.findAllNames(project);
  }

}
