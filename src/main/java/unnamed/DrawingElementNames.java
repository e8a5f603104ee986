/*
 * Constant QualifiedName keys for XML element names, each created once through
 * QualifiedName.getInstance when the interface is initialised. All but one use the DrawingML main
 * namespace URI, and each field name equals its element's local name. Code can compare a parsed
 * element's full name against these with equals, as ParagraphBorders does with its own names.
 */
package unnamed;

public interface DrawingElementNames
{
    /**
     * Interface fields are implicitly public static final, so a class implementing the interface
     * can use these names unqualified.
     */
    QualifiedName solidFill = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
    QualifiedName blipFill = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "blipFill");
    QualifiedName gradFill = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "gradFill");
    QualifiedName grpFill = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "grpFill");
    QualifiedName alphaModFix = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaModFix");
    QualifiedName fillRect = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRect");
    QualifiedName shade = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "shade");
    QualifiedName tint = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "tint");
    QualifiedName blip = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "blip");
    /**
     * This is the only entry in the PresentationML main namespace, and the only one whose field
     * name differs from its local name, style. This keeps it apart from any same-named DrawingML
     * element.
     */
    QualifiedName presentationStyle = QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main", "style");
    QualifiedName lnRef = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lnRef");
    QualifiedName fillRef = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRef");
    QualifiedName fontRef = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "fontRef");
    QualifiedName effectRef = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "effectRef");
    QualifiedName headEnd = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "headEnd");
    QualifiedName tailEnd = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "tailEnd");
    QualifiedName noFill = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "noFill");
    QualifiedName bodyPr = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");
    QualifiedName gs = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "gs");
    QualifiedName lin = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lin");
    QualifiedName path = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "path");
    QualifiedName tileRect = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "tileRect");
    QualifiedName fillToRect = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "fillToRect");
    QualifiedName br = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "br");
}
