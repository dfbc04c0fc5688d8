// The stand-in host's `complete` command: completion in a copy of the file with a dummy identifier at the caret, and choosing an item.
package standin;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.PsiFileImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CompleteCommand {
  private CompleteCommand() {
  }

  static void complete(Ide ide, List<String> args) throws Exception {
    PsiFile file = ide.file(args.get(0));
    String text = file.getText();
    int caret = Ide.offset(text, args.get(1));
    Map<LookupElement, String> prefixes = new LinkedHashMap<>();
    for (CompletionResultSet result : variants(file, caret)) {
      for (LookupElement item : result.getElements()) prefixes.put(item, result.getPrefix());
    }
    List<LookupElement> items = new ArrayList<>(prefixes.keySet());
    items.sort(Comparator.comparingDouble(CompleteCommand::priority).reversed()
                 .thenComparing(LookupElement::getLookupString, String.CASE_INSENSITIVE_ORDER));
    if (args.size() < 3) {
      for (LookupElement item : items) ide.out.println(describe(item));
      return;
    }
    for (LookupElement item : items) {
      if (!item.getLookupString().equals(args.get(2))) continue;
      Editor editor = new Editor(new Document(text));
      int start = caret - prefixes.get(item).length();
      int tail = start + item.getLookupString().length();
      editor.getDocument().replaceString(start, caret, item.getLookupString());
      editor.getCaretModel().moveToOffset(tail);
      item.handleInsert(new InsertionContext(editor, start, tail));
      String newText = editor.getDocument().getText();
      int at = editor.getCaretModel().getOffset();
      ide.out.println(newText.substring(0, at) + "|" + newText.substring(at));
      Files.write(file.getVirtualFile().getIoFile().toPath(), newText.getBytes(StandardCharsets.UTF_8));
      ide.psiManager().reloadFile(file.getVirtualFile());
      return;
    }
    ide.out.println("no item " + args.get(2));
  }

  /** Contributors' items under the identifier typed before the caret, then each reference's variants under the text of its range typed so far. */
  private static List<CompletionResultSet> variants(PsiFile file, int caret) {
    String text = file.getText();
    String copyText = text.substring(0, caret) + CompletionUtil.DUMMY_IDENTIFIER + text.substring(caret);
    PsiFile copy = file.getManager().createFile(file.getName(), file.getFileType(), copyText, null);
    ((PsiFileImpl)copy).setOriginalFile(file);
    copy.putUserData(CompletionUtil.COPY_CARET, caret);
    CompletionParameters parameters = new CompletionParameters(copy.findElementAt(caret), file.findElementAt(Math.max(caret - 1, 0)));

    int prefixStart = caret;
    while (prefixStart > 0 && (Character.isLetterOrDigit(text.charAt(prefixStart - 1)) || "-_".indexOf(text.charAt(prefixStart - 1)) >= 0)) prefixStart--;
    CompletionResultSet result = new CompletionResultSet(text.substring(prefixStart, caret));
    List<CompletionResultSet> results = new ArrayList<>();
    results.add(result);
    for (CompletionContributor contributor : Registry.<CompletionContributor>forLanguage("com.intellij.completion.contributor", file.getLanguage())) {
      if (!result.isStopped()) contributor.fillCompletionVariants(parameters, result);
    }
    if (result.isStopped()) return results;
    for (PsiReference reference : ResolveCommands.referencesAt(copy, caret)) {
      int start = reference.getElement().getTextRange().getStartOffset() + reference.getRangeInElement().getStartOffset();
      if (start > caret) continue;
      CompletionResultSet variants = new CompletionResultSet(copyText.substring(start, caret));
      for (Object variant : reference.getVariants()) {
        if (variant instanceof LookupElement) variants.addElement((LookupElement)variant);
      }
      results.add(variants);
    }
    return results;
  }

  private static double priority(LookupElement item) {
    return item instanceof PrioritizedLookupElement ? ((PrioritizedLookupElement<?>)item).getPriority() : 0;
  }

  /** `lookupString | presentable text | tail | type text | bold? | priority` */
  private static String describe(LookupElement item) {
    LookupElement plain = item instanceof PrioritizedLookupElement ? ((PrioritizedLookupElement<?>)item).getDelegate() : item;
    LookupElementBuilder builder = plain instanceof LookupElementBuilder ? (LookupElementBuilder)plain : LookupElementBuilder.create(item.getLookupString());
    double priority = priority(item);
    return String.join(" | ", item.getLookupString(), builder.getPresentableText(), StringUtil.notNullize(builder.getTailText()), StringUtil.notNullize(builder.getTypeText()),
                       builder.isBold() ? "bold" : "plain", priority == Math.rint(priority) ? String.valueOf((long)priority) : String.valueOf(priority));
  }
}
