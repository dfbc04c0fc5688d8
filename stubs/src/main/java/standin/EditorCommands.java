// The stand-in host's `type`, `select`, `fold`, `structure` and `symbols` commands.
package standin;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.editorActions.ExtendWordSelectionHandlerBase;
import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.lang.folding.FoldingDescriptor;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtil;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.structure.CssStructureViewElement;
import com.intellij.psi.css.impl.util.editor.CssFoldingBuilder;
import com.intellij.psi.css.index.CssIdClassGotoSymbolContributor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

final class EditorCommands {
  private EditorCommands() {
  }

  /** Asks the typed handlers about the character, types it unless one handled it, and reports the text and the completion popup. */
  static void type(Ide ide, List<String> args) throws Exception {
    PsiFile file = ide.file(args.get(0));
    Editor editor = new Editor(new Document(file.getText()));
    editor.getCaretModel().moveToOffset(Ide.offset(file.getText(), args.get(1)));
    char c = args.get(2).charAt(0);
    List<TypedHandlerDelegate> delegates = Registry.instances("com.intellij.typedHandler");
    for (TypedHandlerDelegate delegate : delegates) {
      if (delegate.checkAutoPopup(c, ide.project, editor, file) == TypedHandlerDelegate.Result.STOP) break;
    }
    boolean handled = false;
    for (TypedHandlerDelegate delegate : delegates) {
      handled = delegate.beforeCharTyped(c, ide.project, editor, file, file.getFileType()) == TypedHandlerDelegate.Result.STOP;
      if (handled) break;
    }
    if (!handled) EditorModificationUtil.typeInStringAtCaretHonorMultipleCarets(editor, String.valueOf(c), true, 1);
    String text = editor.getDocument().getText();
    java.nio.file.Files.writeString(file.getVirtualFile().getIoFile().toPath(), text);
    ide.psiManager().reloadFile(file.getVirtualFile());
    int caret = editor.getCaretModel().getOffset();
    ide.out.println("== " + args.get(0));
    ide.out.println(text.substring(0, caret) + "|" + text.substring(caret));
    Boolean popup = AutoPopupController.getInstance(ide.project).takeRequest(ide.file(args.get(0)));
    ide.out.println("completion: " + (popup == null ? "no" : popup ? "yes" : "no (asked, condition false)"));
  }

  /** The selections the handlers offer around the caret, narrowest first; the first is the word at the caret. */
  static void select(Ide ide, List<String> args) {
    PsiFile file = ide.file(args.get(0));
    String text = file.getText();
    int offset = Ide.offset(text, args.get(1));
    PsiElement leaf = file.findElementAt(offset < text.length() ? offset : offset - 1);
    if (leaf == null) return;
    List<ExtendWordSelectionHandlerBase> handlers = Registry.instances("com.intellij.extendWordSelectionHandler");
    Editor editor = new Editor(new Document(text));
    editor.getCaretModel().moveToOffset(offset);
    TreeSet<TextRange> ranges = new TreeSet<>(Comparator.comparingInt(TextRange::getLength).thenComparingInt(TextRange::getStartOffset));
    int start = offset, end = offset;
    while (start > 0 && isWordPart(text.charAt(start - 1))) start--;
    while (end < text.length() && isWordPart(text.charAt(end))) end++;
    int minimal = 0;
    for (ExtendWordSelectionHandlerBase handler : handlers) {
      if (handler.canSelect(leaf)) minimal = Math.max(minimal, handler.getMinimalTextRangeLength(leaf, text, offset));
    }
    if (end - start < minimal) ranges.add(leaf.getTextRange());
    else if (end > start) ranges.add(new TextRange(start, end));
    for (PsiElement e = leaf; e != null && !(e instanceof PsiFile); e = e.getParent()) {
      for (ExtendWordSelectionHandlerBase handler : handlers) {
        if (!handler.canSelect(e)) continue;
        for (TextRange range : handler.select(e, text, offset, editor)) {
          if (range.getStartOffset() <= offset && offset <= range.getEndOffset()) ranges.add(range);
        }
      }
    }
    for (TextRange range : ranges) ide.out.println(range + " " + Ide.quote(range.substring(text), '"'));
  }

  private static boolean isWordPart(char c) {
    return Character.isLetterOrDigit(c) || c == '_' || c == '-';
  }

  static void fold(Ide ide, List<String> args) {
    PsiFile file = ide.file(args.get(0));
    for (CssFoldingBuilder builder : Registry.<CssFoldingBuilder>forLanguage("com.intellij.lang.foldingBuilder", file.getLanguage())) {
      FoldingDescriptor[] descriptors = builder.buildFoldRegions(file, new Document(file.getText()), false);
      Arrays.sort(descriptors, Comparator.comparingInt((FoldingDescriptor d) -> d.getRange().getStartOffset()));
      for (FoldingDescriptor d : descriptors) {
        ide.out.println(d.getRange() + " " + Ide.lineColumn(file.getText(), d.getRange().getStartOffset()) + "-" +
                        Ide.lineColumn(file.getText(), d.getRange().getEndOffset()) + " " + builder.getPlaceholderText(d.getElement(), d.getRange()));
      }
    }
  }

  /** The structure view's tree below the file: each node's name and kind weight, indented by depth. */
  static void structure(Ide ide, List<String> args) {
    PsiFile file = ide.file(args.get(0));
    for (PsiStructureViewFactory factory : Registry.<PsiStructureViewFactory>forLanguage("com.intellij.lang.psiStructureViewFactory", file.getLanguage())) {
      StructureViewBuilder builder = factory.getStructureViewBuilder(file);
      if (builder instanceof TreeBasedStructureViewBuilder) {
        for (StructureViewTreeElement child : ((TreeBasedStructureViewBuilder)builder).createStructureViewModel(null).getRoot().getChildren()) {
          print(ide, child, "");
        }
      }
    }
  }

  private static void print(Ide ide, StructureViewTreeElement element, String indent) {
    String weight = element instanceof CssStructureViewElement ? " (weight " + ((CssStructureViewElement)element).getMemberKindWeight() + ")" : "";
    ide.out.println(indent + element.getPresentation().getPresentableText() + weight);
    for (StructureViewTreeElement child : element.getChildren()) print(ide, child, indent + "  ");
  }

  /** The targets of every registered contributor's names that hold NAME, ignoring case. */
  static void symbols(Ide ide, List<String> args) {
    String pattern = args.get(0);
    for (CssIdClassGotoSymbolContributor contributor : Registry.<CssIdClassGotoSymbolContributor>instances("com.intellij.gotoSymbolContributor")) {
      for (String name : new TreeSet<>(Arrays.asList(contributor.getNames(ide.project, true)))) {
        if (!name.toLowerCase().contains(pattern.toLowerCase())) continue;
        for (NavigationItem item : contributor.getItemsByName(name, pattern, ide.project, true)) {
          ide.out.println(item instanceof PsiElement ? ide.describe((PsiElement)item) : item.getName());
        }
      }
    }
  }
}
