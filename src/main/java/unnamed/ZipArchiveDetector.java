/*
 * Decides whether a path names a ZIP archive by matching it against a set of suffixes and supplies
 * a Zip32Driver for each match. The suffix set is kept as a string so that the regex matcher,
 * which is transient, can be rebuilt after deserialization.
 */
package unnamed;

import de.schlichtherle.io.AbstractArchiveDetector;
import de.schlichtherle.io.archive.spi.ArchiveDriver;
import de.schlichtherle.io.archive.zip.Zip32Driver;
import de.schlichtherle.io.util.SuffixSet;
import de.schlichtherle.util.regex.ThreadLocalMatcher;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

@SuppressWarnings("serial")
public class ZipArchiveDetector extends AbstractArchiveDetector
        implements Serializable
{

  private static final long serialVersionUID = 848158760183179884L;
  /**
   * String form of the suffix set; it is the only state serialized, and readObject rebuilds
   * matcher from it.
   */
  private final String list;

  private transient ThreadLocalMatcher matcher;

  public ZipArchiveDetector(final String suffixes)
  {
    final SuffixSet set = new SuffixSet(suffixes);
    list = set.toString();
    matcher = new ThreadLocalMatcher(set.toRegex());
  }

  /**
   * The driver argument is ignored; matches always get a Zip32Driver.
   */
  public ZipArchiveDetector(final String suffixes,
                            final ArchiveDriver archiveDriver)
  {
    this(suffixes);
  }

  private void readObject(ObjectInputStream in)
          throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    matcher = new ThreadLocalMatcher(new SuffixSet(list).toRegex());
  }

  @Override
  public ArchiveDriver getArchiveDriver(String p1)
  {
    // Each matching path gets a new driver instance; a non-matching path gets null.
    return matcher.reset(p1).matches()
            ? new Zip32Driver() : null;
  }
}
