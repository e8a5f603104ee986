package unnamed;

/**
 * Optional output of a metafile extent or origin change; the readers pass none.
 */
public interface ImagePen {
}
