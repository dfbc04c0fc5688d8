// Plain stand-in for the host's CssIdClassGotoSymbolContributor: the ids and classes in the selectors of the files that
// the registered CssSupportedFileTypesProviders name, found with their indexing lexers.
package com.intellij.psi.css.index;

import com.intellij.lexer.Lexer;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssIdSelector;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import static com.intellij.psi.css.impl.CssElementTypes.*;

/**
 * Lexes the full text of every project file whose type a registered provider supports, anew on
 * each call, where the IDE's contributor reads these names from an index; a hash or a period
 * directly followed by a name counts unless it follows a property name and colon, so color: #fff
 * is skipped.
 */
public class CssIdClassGotoSymbolContributor {
  private interface Occurrence {
    void at(VirtualFile file, int offset, String name);
  }

  public String[] getNames(Project project, boolean includeNonProjectItems) {
    return ArrayUtil.toStringArray(getClassAndIdNames(project));
  }

  public NavigationItem[] getItemsByName(String name, String pattern, Project project, boolean includeNonProjectItems) {
    return getClassAndIdNavigationItems(name, project).toArray(NavigationItem.EMPTY_NAVIGATION_ITEM_ARRAY);
  }

  protected Collection<String> getClassAndIdNames(Project project) {
    Collection<String> names = new LinkedHashSet<>();
    index(project, (file, offset, name) -> names.add(name));
    return names;
  }

  /** The class and id selectors named so. */
  protected List<NavigationItem> getClassAndIdNavigationItems(String name, Project project) {
    List<NavigationItem> items = new ArrayList<>();
    index(project, (file, offset, found) -> {
      if (!found.equals(name)) return;
      PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
      PsiElement selector = psiFile == null ? null : PsiTreeUtil.getParentOfType(psiFile.findElementAt(offset), CssClass.class, CssIdSelector.class);
      if (selector instanceof NavigationItem) items.add((NavigationItem)selector);
    });
    return items;
  }

  /** Each '#name' or '.name' token pair outside property values, in the files of the providers' types. */
  private static void index(Project project, Occurrence occurrence) {
    List<CssSupportedFileTypesProvider> providers = standin.Registry.instances("com.intellij.css.supportedFileTypesProvider");
    for (VirtualFile file : standin.ProjectFiles.allFiles(project)) {
      for (CssSupportedFileTypesProvider provider : providers) {
        if (file.getFileType() != provider.getSupportedFileType()) continue;
        Lexer lexer = provider.getIndexingLexer();
        boolean inValue = false;
        IElementType previous = null;
        int periodEnd = -1;
        for (lexer.start(file.loadText()); lexer.getTokenType() != null; lexer.advance()) {
          IElementType type = lexer.getTokenType();
          String text = lexer.getTokenText();
          if (type == CSS_COLON && previous == CSS_PROPERTY_NAME) inValue = true;
          else if (type == CSS_SEMICOLON || type == CSS_LBRACE || type == CSS_RBRACE || text.contains("\n")) inValue = false;
          if (!inValue && type == CSS_HASH) occurrence.at(file, lexer.getTokenStart(), text.substring(1));
          if (!inValue && lexer.getTokenStart() == periodEnd && (type == CSS_IDENT || type == CSS_TAG_NAME)) {
            occurrence.at(file, periodEnd - 1, text);
          }
          if (type == CSS_PERIOD) periodEnd = lexer.getTokenEnd();
          if (!text.isBlank()) previous = type;
        }
      }
    }
  }
}
