/*
 * Builds an image relationship for an inline picture, using its blip id as the id and "media/"
 * plus the label's last path segment as the target, so "a/b/pic.png" becomes "media/pic.png"; any
 * exception falls back to a fixed target.
 */
package unnamed;

/**
 * Releationship for the image
 * 
 */
public class ImageRelationship extends Relationship {
    public ImageRelationship(InlinePicture pic) {
        m_id = pic.getBlipId();

        m_type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
        try {
            m_target = pic.getLabel();
            int index = m_target.lastIndexOf('/');
            m_target = "media/" + m_target.substring(index + 1);
        } catch (Exception ex) {
            m_target = "media/image1.jpeg";
        }
    }

}
