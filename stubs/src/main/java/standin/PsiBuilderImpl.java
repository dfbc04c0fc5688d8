// The stand-in host's parse builder: lexes the whole text, hands the parser its visible tokens, and turns markers into the tree.
package standin;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.WhitespacesAndCommentsBinder;
import com.intellij.lang.WhitespacesBinders;
import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LazyParseableElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.impl.source.tree.PsiCommentImpl;
import com.intellij.psi.impl.source.tree.PsiErrorElementImpl;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.ICompositeElementType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.Deque;
import java.util.ArrayDeque;
import java.util.List;

public class PsiBuilderImpl implements PsiBuilder {
  private final CharSequence myText;
  private final ASTFactory myFactory;
  private final TokenSet myWhitespaces;
  private final TokenSet myComments;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  private final List<Object> myProductions = new ArrayList<>();
  private int myCurrent;

  public PsiBuilderImpl(Language language, ParserDefinition definition, Lexer lexer, CharSequence text) {
    myText = text;
    myFactory = Registry.astFactory(language);
    myWhitespaces = definition.getWhitespaceTokens();
    myComments = definition.getCommentTokens();
    lexer.start(text, 0, text.length(), 0);
    while (lexer.getTokenType() != null) {
      myTypes.add(lexer.getTokenType());
      myStarts.add(lexer.getTokenStart());
      lexer.advance();
    }
    myStarts.add(text.length());
    skipHidden();
  }

  private boolean isHidden(IElementType type) {
    return myWhitespaces.contains(type) || myComments.contains(type);
  }

  private void skipHidden() {
    while (myCurrent < myTypes.size() && isHidden(myTypes.get(myCurrent))) myCurrent++;
  }

  private CharSequence tokenText(int index) {
    return myText.subSequence(myStarts.get(index), myStarts.get(index + 1));
  }

  public CharSequence getOriginalText() { return myText; }

  public void advanceLexer() {
    if (myCurrent < myTypes.size()) {
      myCurrent++;
      skipHidden();
    }
  }

  public IElementType getTokenType() {
    return myCurrent < myTypes.size() ? myTypes.get(myCurrent) : null;
  }

  public String getTokenText() {
    return myCurrent < myTypes.size() ? tokenText(myCurrent).toString() : null;
  }

  public int getCurrentOffset() { return myStarts.get(Math.min(myCurrent, myTypes.size())); }

  public boolean eof() { return myCurrent >= myTypes.size(); }

  public IElementType lookAhead(int steps) {
    int i = myCurrent;
    while (steps > 0 && i < myTypes.size()) {
      i++;
      while (i < myTypes.size() && isHidden(myTypes.get(i))) i++;
      steps--;
    }
    return i < myTypes.size() ? myTypes.get(i) : null;
  }

  public IElementType rawLookup(int steps) {
    int i = myCurrent + steps;
    return i >= 0 && i < myTypes.size() ? myTypes.get(i) : null;
  }

  public int rawTokenTypeStart(int steps) {
    int i = myCurrent + steps;
    if (i < 0) return 0;
    return myStarts.get(Math.min(i, myTypes.size()));
  }

  public int rawTokenIndex() { return myCurrent; }

  public Marker mark() {
    StartMarker marker = new StartMarker(myCurrent);
    myProductions.add(marker);
    return marker;
  }

  public void error(String messageText) {
    myProductions.add(new ErrorItem(messageText, myCurrent));
  }

  // --- tree building ---

  public ASTNode getTreeBuilt() {
    // Markers that are left undone or are done out of order raise nothing here, and the nodes
    // simply nest in production-list order, unlike IntelliJ's builder, which reports an unbalanced
    // tree.
    StartMarker root = (StartMarker)myProductions.get(0);
    int prev = 0;
    for (Object production : myProductions) {
      if (production == root) {
        root.myStart = 0;
        continue;
      }
      if (production instanceof StartMarker) {
        StartMarker start = (StartMarker)production;
        start.myStart = bind(start.myLexeme, prev, start.myLeft != null ? start.myLeft : WhitespacesBinders.DEFAULT_LEFT_BINDER);
        prev = start.myStart;
      }
      else if (production instanceof DoneMarker) {
        DoneMarker done = (DoneMarker)production;
        if (done.myStart == root) {
          // The root takes every token up to the end of the text here, even tokens after its done
          // marker, unlike IntelliJ's builder, which reports such tokens as lying outside the root
          // element.
          done.myEnd = myTypes.size();
          continue;
        }
        WhitespacesAndCommentsBinder right = done.myStart.myRight != null ? done.myStart.myRight : WhitespacesBinders.DEFAULT_RIGHT_BINDER;
        done.myEnd = bind(done.myLexeme, Math.max(prev, done.myStart.myStart), right);
        prev = done.myEnd;
      }
      else {
        ErrorItem error = (ErrorItem)production;
        error.myPosition = bind(error.myLexeme, prev, WhitespacesBinders.DEFAULT_RIGHT_BINDER);
        prev = error.myPosition;
      }
    }
    return build(root);
  }

  private int bind(int lexeme, int lowerBound, WhitespacesAndCommentsBinder binder) {
    int first = lexeme;
    while (first > lowerBound && first - 1 < myTypes.size() && isHidden(myTypes.get(first - 1))) first--;
    final int from = first;
    List<IElementType> hidden = new ArrayList<>(myTypes.subList(from, Math.min(lexeme, myTypes.size())));
    int edge = binder.getEdgePosition(hidden, from == 0 || lexeme >= myTypes.size(), i -> tokenText(from + i));
    return from + Math.max(0, Math.min(edge, hidden.size()));
  }

  private ASTNode build(StartMarker root) {
    Deque<CompositeElement> stack = new ArrayDeque<>();
    CompositeElement rootNode = createComposite(root);
    stack.push(rootNode);
    int token = 0;
    for (int i = 1; i < myProductions.size(); i++) {
      Object production = myProductions.get(i);
      if (production instanceof StartMarker) {
        StartMarker start = (StartMarker)production;
        token = flush(stack.peek(), token, start.myStart);
        if (start.myCollapse) {
          int end = start.myDone.myEnd;
          stack.peek().rawAddChild((TreeElement)collapse(start.myType, start.myStart, end));
          token = end;
          i = myProductions.indexOf(start.myDone);
        }
        else {
          CompositeElement node = createComposite(start);
          stack.peek().rawAddChild(node);
          stack.push(node);
        }
      }
      else if (production instanceof DoneMarker) {
        DoneMarker done = (DoneMarker)production;
        token = flush(stack.peek(), token, done.myEnd);
        stack.pop();
      }
      else {
        ErrorItem error = (ErrorItem)production;
        token = flush(stack.peek(), token, error.myPosition);
        stack.peek().rawAddChild(new PsiErrorElementImpl(error.myMessage));
      }
    }
    return rootNode;
  }

  private int flush(CompositeElement parent, int from, int to) {
    for (int i = from; i < to; i++) parent.rawAddChild(createLeaf(myTypes.get(i), tokenText(i)));
    return Math.max(from, to);
  }

  private ASTNode collapse(IElementType type, int from, int to) {
    CharSequence text = myText.subSequence(myStarts.get(from), myStarts.get(to));
    if (type instanceof ILazyParseableElementType) {
      ASTNode node = myFactory != null ? myFactory.createLazy((ILazyParseableElementType)type, text) : null;
      if (node == null) node = ((ILazyParseableElementType)type).createNode(text);
      return node != null ? node : new LazyParseableElement(type, text);
    }
    return createLeaf(type, text);
  }

  private CompositeElement createComposite(StartMarker marker) {
    IElementType type = marker.myType;
    if (type == TokenType.ERROR_ELEMENT) return new PsiErrorElementImpl(marker.myError);
    if (type instanceof ICompositeElementType) return (CompositeElement)((ICompositeElementType)type).createCompositeNode();
    CompositeElement node = myFactory != null ? myFactory.createComposite(type) : null;
    return node != null ? node : new CompositeElement(type);
  }

  private TreeElement createLeaf(IElementType type, CharSequence text) {
    LeafElement leaf = myFactory != null ? myFactory.createLeaf(type, text) : null;
    if (leaf != null) return leaf;
    if (myWhitespaces.contains(type)) return new PsiWhiteSpaceImpl(type, text);
    if (myComments.contains(type)) return new PsiCommentImpl(type, text);
    return new LeafPsiElement(type, text);
  }

  private class StartMarker implements Marker {
    final int myLexeme;
    IElementType myType;
    String myError;
    boolean myCollapse;
    DoneMarker myDone;
    WhitespacesAndCommentsBinder myLeft;
    WhitespacesAndCommentsBinder myRight;
    int myStart;

    StartMarker(int lexeme) {
      myLexeme = lexeme;
    }

    public Marker precede() {
      StartMarker marker = new StartMarker(myLexeme);
      myProductions.add(indexOf(this), marker);
      return marker;
    }

    public void drop() {
      myProductions.remove(indexOf(this));
      if (myDone != null) myProductions.remove(indexOf(myDone));
    }

    public void rollbackTo() {
      myCurrent = myLexeme;
      int index = indexOf(this);
      myProductions.subList(index, myProductions.size()).clear();
    }

    public void done(IElementType type) {
      myType = type;
      myDone = new DoneMarker(this, myCurrent);
      myProductions.add(myDone);
    }

    public void collapse(IElementType type) {
      done(type);
      myCollapse = true;
    }

    public void doneBefore(IElementType type, Marker before) {
      myType = type;
      StartMarker beforeMarker = (StartMarker)before;
      myDone = new DoneMarker(this, beforeMarker.myLexeme);
      myProductions.add(indexOf(beforeMarker), myDone);
    }

    public void error(String message) {
      myError = message;
      done(TokenType.ERROR_ELEMENT);
    }

    public void errorBefore(String message, Marker before) {
      myError = message;
      doneBefore(TokenType.ERROR_ELEMENT, before);
    }

    public void setCustomEdgeTokenBinders(WhitespacesAndCommentsBinder left, WhitespacesAndCommentsBinder right) {
      myLeft = left;
      myRight = right;
    }
  }

  private int indexOf(Object production) {
    for (int i = myProductions.size() - 1; i >= 0; i--) {
      if (myProductions.get(i) == production) return i;
    }
    throw new IllegalStateException("Marker is not in the production list");
  }

  private static class DoneMarker {
    final StartMarker myStart;
    final int myLexeme;
    int myEnd;

    DoneMarker(StartMarker start, int lexeme) {
      myStart = start;
      myLexeme = lexeme;
    }
  }

  private static class ErrorItem {
    final String myMessage;
    final int myLexeme;
    int myPosition;

    ErrorItem(String message, int lexeme) {
      myMessage = message;
      myLexeme = lexeme;
    }
  }
}
