// The stand-in host's formatter run and its `format` and `codestyle` commands.
package standin;

import com.intellij.formatting.Block;
import com.intellij.formatting.Spacing;
import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class FormatCommands {
  private FormatCommands() {
  }

  static void format(Ide ide, List<String> args) throws Exception {
    PsiFile file = ide.file(args.get(0));
    String formatted = format(file);
    if (formatted.equals(file.getText())) return;
    Files.write(file.getVirtualFile().getIoFile().toPath(), formatted.getBytes(StandardCharsets.UTF_8));
    ide.psiManager().reloadFile(file.getVirtualFile());
    ide.out.println("== " + args.get(0));
    ide.out.println(formatted);
  }

  static void codestyle(Ide ide, List<String> args) {
    LanguageCodeStyleSettingsProvider provider = provider(args.get(0));
    ide.out.println(provider.getCodeSample(LanguageCodeStyleSettingsProvider.SettingsType.INDENT_SETTINGS));
    ide.out.println("indent: " + provider.getDefaultCommonSettings().getIndentOptions().INDENT_SIZE);
  }

  private static LanguageCodeStyleSettingsProvider provider(String languageId) {
    for (LanguageCodeStyleSettingsProvider provider : Registry.<LanguageCodeStyleSettingsProvider>instances("com.intellij.langCodeStyleSettingsProvider")) {
      if (provider.getLanguage().getID().equalsIgnoreCase(languageId)) return provider;
    }
    throw new IllegalArgumentException("no code style settings for " + languageId);
  }

  /**
   * The file's text with the white space between each two neighbouring leaf blocks made as their closest common parent block's
   * spacing asks, and each new line indented by the indents of the blocks above it; the text of the leaves is kept.
   */
  static String format(PsiFile file) {
    Language language = file.getLanguage();
    List<CssFormattingModelBuilder> builders = Registry.forLanguage("com.intellij.lang.formatter", language);
    if (builders.isEmpty()) throw new IllegalArgumentException("no formatter for " + language.getID());
    int indentSize = provider(language.getID()).getDefaultCommonSettings().getIndentOptions().INDENT_SIZE;
    List<List<Block>> leaves = new ArrayList<>();
    collectLeaves(builders.get(0).createModel(file, new CssCodeStyleSettings()), new ArrayList<>(), leaves);

    String text = file.getText();
    StringBuilder result = new StringBuilder();
    int end = 0;
    List<Block> previous = null;
    for (List<Block> chain : leaves) {
      TextRange range = chain.get(chain.size() - 1).getTextRange();
      String gap = text.substring(end, range.getStartOffset());
      result.append(previous != null && gap.isBlank() ? whiteSpace(previous, chain, gap, indentSize) : gap);
      result.append(text, range.getStartOffset(), range.getEndOffset());
      end = range.getEndOffset();
      previous = chain;
    }
    return result.append(text.substring(end)).toString();
  }

  /** Each leaf block with the blocks above it, root first, in text order; empty leaves are left out. */
  private static void collectLeaves(Block block, List<Block> chain, List<List<Block>> leaves) {
    chain.add(block);
    if (block.getSubBlocks().isEmpty()) {
      if (!block.getTextRange().isEmpty()) leaves.add(new ArrayList<>(chain));
    }
    else {
      for (Block child : block.getSubBlocks()) collectLeaves(child, chain, leaves);
    }
    chain.remove(chain.size() - 1);
  }

  private static String whiteSpace(List<Block> left, List<Block> right, String gap, int indentSize) {
    int common = 0;
    while (left.get(common + 1) == right.get(common + 1)) common++;
    Spacing spacing = right.get(common).getSpacing(left.get(common + 1), right.get(common + 1));
    int lineBreaks = (int)gap.chars().filter(c -> c == '\n').count();
    if (spacing != null) {
      lineBreaks = Math.max(spacing.minLineFeeds, spacing.keepLineBreaks ? Math.min(lineBreaks, spacing.keepBlankLines + 1) : 0);
      if (lineBreaks == 0) {
        int spaces = gap.contains("\n") ? spacing.minSpaces : Math.max(spacing.minSpaces, Math.min(gap.length(), spacing.maxSpaces));
        return " ".repeat(spaces);
      }
    }
    else if (lineBreaks == 0) {
      return gap;
    }
    int indent = 0;
    for (Block block : right) indent += block.getIndent().getSpaces(indentSize);
    return "\n".repeat(lineBreaks) + " ".repeat(indent);
  }
}
