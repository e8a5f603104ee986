package unnamed;

/**
 * Drops the text colours inside the paragraph's links, so that a link shows in the link colour;
 * it collects nothing.
 */
public class HyperlinkOverlapFilter extends ValueResolver {
  private final SpanRange[] links;

  public HyperlinkOverlapFilter(SpanRange[] links) {
    this.links = links;
  }

  @Override
  public int resolve(SpanHandle span) {
    if (span.getSpan() instanceof ColorSpan) {
      for (int i = 0; i < links.length; i++) {
        if (span.getStart() >= links[i].getStart() && span.getEnd() <= links[i].getEnd()) {
          span.remove();
          break;
        }
      }
    }
    return 1;
  }
}
