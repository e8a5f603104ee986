package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * Hands a configuration change to the page view: whether a hardware keyboard is exposed, then a
 * relayout on the view's thread.
 */
public class WordHolder extends NamedTask {
  final Quickword quickword;
  private final boolean keyboardExposed;

  public WordHolder(Quickword quickword, String name, boolean keyboardExposed) {
    super(name);
    this.quickword = quickword;
    this.keyboardExposed = keyboardExposed;
  }

  @Override
  public void execute() {
    quickword.getPageControl().setHardKeyboardExposed(keyboardExposed);
    quickword.getPageControl().post(new QuickwordRunnable(this));
  }
}
