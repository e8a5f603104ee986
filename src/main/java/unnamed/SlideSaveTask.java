/*
 * Serializes a slide part through a new XmlDocumentWriter when run, then clears the part's
 * forceRender flag. An IOException is only printed, and the flag is cleared whether or not writing
 * succeeded.
 */
package unnamed;

import java.io.IOException;

class SlideSaveTask implements Runnable {

    private DefaultElement title;
    final SlidePart slidePart;

    public SlideSaveTask(SlidePart slidePart) {
        this.slidePart = slidePart;
        // The cast requires the slide part's content to be a DefaultElement; otherwise
        // construction throws ClassCastException.
        title = (DefaultElement) this.slidePart.getContent();
    }

    @Override
    public void run() {
        try {
            XmlDocumentWriter xmlDocumentWriter = new XmlDocumentWriter();
            xmlDocumentWriter.writeContext(this.slidePart);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.slidePart.forceRender = false;
        this.title = null;
    }
}
