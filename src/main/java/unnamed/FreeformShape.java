/*
 * Turns freeform geometry stored in an Escher option record into Android paths and draws them with
 * optional arrowheads. buildPath walks the segment-info array and consumes vertices for line,
 * cubic, move and arc-escape commands. Each end command wraps the path so far in a ShapeDrawable
 * child sized to the shape bounds and starts a new path. Negative vertex coordinates are resolved
 * through guide formulas loaded from option 342, whose operands may refer to ten property values
 * or to other formulas. getChildren creates the arrowheads and fills the child list only while it
 * is empty. draw rebuilds the path on every call and draws any arrowheads, turned along the first
 * or last vertex pair.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherComplexProperty;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

import com.qo.logger.Log;

import java.util.Vector;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;

/**
 * An shape that has its own Shape interface.
 */
public class FreeformShape extends AdjustableShape {

    // coordinate space of the path
    private int pathWidth = 21600;
    /**
     * Both are replaced in buildPath by the geometry right and bottom options and capped at 21600.
     * draw falls back to them when the built path has empty bounds.
     */
    private int pathHeight = 21600;
    /**
     * Set when a close segment is seen. buildPath does not clear it again.
     */
    private boolean closed = false;

    /**
     * Both stay null until getChildren runs with an empty child list, so draw skips arrowheads
     * before that.
     */
    private ShapeDrawable startArrow = null;
    private ShapeDrawable endArrow = null;

    /**
     * Null when option 342 is missing, not complex, or empty. In that case readPoint leaves
     * negative coordinates as they are.
     */
    ShapeFormula[] formulas = null;
    /**
     * Indexed by formula operands flagged as special. Filled only by the container constructor.
     */
    short[] propertyValues = null;
    /**
     * buildPath resets this to 0 at each end segment and sets it to 2 for arc escapes 0x0A and
     * 0x0B.
     */
    private int pathMode = 0;
    /**
     * Built from pathWidth and pathHeight on the first getPathBounds call and kept afterwards, so
     * later buildPath changes to those fields do not reach it.
     */
    private Rect pathBounds;

    /**
     * Constructs a new FreeformShape.
     */
    public FreeformShape() {
        this(null);
    }

    public FreeformShape(EscherShape shape) {
        super(null, shape);

        // This constructor builds its own option container and loads neither property values nor
        // formulas, so formulas stays null.
        this.escherContainer =
            buildShapeOptions(100, shape instanceof GenericShape);
    }

    /**
     * Constructs a new FreeformShape from an Escher container.
     *
     * @param container The EscherContainer that forms this FreeformShape
     */
    protected FreeformShape(EscherContainerRecord container, EscherShape shape) {
        super(container, shape);

        // Both tables are filled once here. Formulas are evaluated only later, when readPoint
        // meets a negative coordinate.
        initPropertyValues();
        loadFormulas();
    }

    private void initPropertyValues() {
        // Ten values from consecutive option ids 327 to 336. An absent option gives 0, and the
        // cast keeps only the low 16 bits.
        propertyValues = new short[10];
        for (int i = 0; i < propertyValues.length; i++) {
            propertyValues[i] =
                (short) getOptValueOr((short) (i + 327), 0);
        }
    }

    private void loadFormulas() {
        EscherOptRecord escherOpt =
            (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
        EscherProperty entry =
            getOptProperty(
                escherOpt,
                342);
        // Returns with formulas left null, so no formula lookup can happen for this shape.
        if ((entry == null) || !(entry instanceof EscherComplexProperty))
            return;

        // The record reader knows no array type for this option, so it comes as complex data.
        EscherArrayProperty property =
            new EscherArrayProperty(entry.getId(), ((EscherComplexProperty) entry).getComplexData());
        Vector vformulas = new Vector();
        // Each array element is parsed into one ShapeFormula; its index in the array is the index
        // that vertices and other formulas use.
        for (int i = 0; i < property.getNumberOfElementsInArray(); i++) {
            vformulas.add(new ShapeFormula(property.getElement(i)));
        }

        // get values to array
        if (vformulas.size() == 0) return;

        formulas = (ShapeFormula[]) vformulas.toArray(new ShapeFormula[0]);
    }

    /**
     * Flag 8 means two 4-byte ints, and any other flag means two 2-byte shorts. A negative
     * coordinate, whose low 15 bits index the formula, goes to evaluateFormula only when formulas
     * were loaded.
     */
    private Point readPoint(byte[] bytes, int flag) {
        // Flag 8 reads x and y from bytes 0-3 and 4-7; any other flag reads them from bytes 0-1
        // and 2-3. buildPath passes the vertex element size as the flag.
        Point p = (flag == 8) ? new Point(ByteUtils.readInt(bytes, 0), ByteUtils.readInt(bytes,
                4)) : new Point(ByteUtils.readShort(bytes, 0), ByteUtils.readShort(bytes, 2));
        // For example, a short coordinate with bit pattern 0x8003 reads as -32765 and masks to
        // formula 3.
        if ((p.x < 0) && (formulas != null)) p.x = evaluateFormula((short) (p.x & 0x7FFF));
        if ((p.y < 0) && (formulas != null)) p.y = evaluateFormula((short) (p.y & 0x7FFF));
        return p;
    }

    private void positionArrow(ShapeDrawable arrow, short widthId, short lengthId,
            boolean firstPoint) {
        // Option values 0, 1 and 2 select 12, 16 and 24 pixels. Any other value leaves the size at
        // 0, and an absent option counts as 1.
        final int width = getOptValueOr(widthId, 1); // default value 16px!?
        final int length = getOptValueOr(lengthId, 1);

        int w = 0;
        int l = 0;

        switch (width) {
            case 0:
                w = 12;
                break;
            case 1:
                w = 16;
                break;
            case 2:
                w = 24;
                break;
        }

        switch (length) {
            case 0:
                l = 12;
                break;
            case 1:
                l = 16;
                break;
            case 2:
                l = 24;
                break;
        }

        float lineWidth = (float) getLineWidth();
        // line-width shouldn't be less than 1px
        if (lineWidth < 1) lineWidth = 1;

        // increase arrow size for thick lines
        if (lineWidth >= 3) {
            w *= (0.3f * lineWidth);
            l *= (0.3f * lineWidth);
        }

        Rect box = this.getBounds();

        Rect arrowBounds;
        // The box is w wide and l tall, with its right edge at the chosen corner and centred on it
        // vertically. For left 100, top 50 and w = l = 16, it is (84, 42, 100, 58). draw later
        // moves it to the line's first vertex.
        if (firstPoint) {
            arrowBounds =
                new Rect(box.left - w, box.top - l / 2, box.left, box.top + l / 2);
        } else {
            arrowBounds =
                new Rect(box.right - w, box.bottom - l / 2, box.right, box.bottom + l / 2);
        }

        arrow.setBounds(arrowBounds);
    }

    private ShapeDrawable createArrow(short opt) {
        // The option value is a shape type id looked up in the registry, with 0 when the option is
        // absent. The shape is created against this freeform.
        int type = getOptValueOr(opt, 0);

        RecordType shapeType = ShapeTypeRegistry.getShapeType(type);
        Shape domShape = shapeType.createShape(this);
        ShapeDrawable retval = new ShapeDrawable(domShape);

        // set paint style to Paint.STROKE for type arrow
        if (type == 5) {
            Paint paint = retval.getPaint();
            paint.setStyle(Paint.Style.STROKE);

            float lineWidth = (float) getLineWidth();
            if (lineWidth < 1) lineWidth = 1;
            paint.setStrokeWidth(lineWidth * 1000);
        }

        return retval;
    }

    private short evaluateFormula(short index) {
        return evaluateFormula(index, 0);
    }

    private short propertyValue(short index) {
        // A bad index logs and yields 0, so the operand evaluates as zero instead of throwing.
        if ((index < 0) || (index >= propertyValues.length)) {
            Log.error("Freeform: property index out of bounds (" + index + ")");
            return 0;
        }
        return propertyValues[index];
    }

    /**
     * Operands flagged special are first replaced by property values; those flagged literal are
     * then evaluated as nested formula indexes. An operand with both flags therefore uses its
     * property value as a formula index. Every result is truncated to short.
     */
    private short evaluateFormula(short index, int depth) {
        short retval = 0;

        if ((index < 0) || (index >= formulas.length)) {
            Log.error("Freeform: formula index out of bounds (" + index + ")");
            return 0;
        }

        // Recursion deeper than the number of formulas can only come from a cycle. With 3
        // formulas, a chain 0 to 1 to 0 stops once depth reaches 4, and that branch gives 0.
        if (depth > formulas.length) {
            Log.error("Freeform: circular formula reference (" + index + ")");
            return 0;
        }

        ShapeFormula formula = formulas[index];
        short op1 = formula.getOperand1();
        short op2 = formula.getOperand2();
        short op3 = formula.getOperand3();
        if (formula.isOperand1Special()) op1 = propertyValue(op1);
        if (formula.isOperand2Special()) op2 = propertyValue(op2);
        if (formula.isOperand3Special()) op3 = propertyValue(op3);

        if (formula.isOperand1Literal()) op1 = evaluateFormula(op1, depth + 1);
        if (formula.isOperand2Literal()) op2 = evaluateFormula(op2, depth + 1);
        if (formula.isOperand3Literal()) op3 = evaluateFormula(op3, depth + 1);

        switch (formula.getOperation()) {
            case 0: // sum
                // op1 + op2 - op3: for example, 100, 50, 30 gives 120.
                retval = (short) (op1 + op2 - op3);
                break;

            case 1: // product
                // An op3 of 0 is treated as 1. The product is taken in int before dividing, so 200
                // * 300 / 100 gives 600 without short overflow in between.
                retval = (short) (op1 * op2 / ((op3 == 0) ? 1 : op3));
                break;

            case 2: // mid
                retval = (short) ((op1 + op2) / 2);
                break;

            case 3: // abs
                retval = (short) Math.abs(op1);
                break;

            case 4: // min
                retval = (short) Math.min(op1, op2);
                break;

            case 5: // max
                retval = (short) Math.max(op1, op2);
                break;

            case 6: // if
                // Only a strictly positive op1 picks op2; zero or a negative value picks op3.
                retval = (op1 > 0) ? op2 : op3;
                break;

            case 7: // mod
                // The vector length of all three operands: 3, 4, 0 gives 5.
                retval = (short) Math.sqrt(op1 * op1 + op2 * op2 + op3 * op3);
                break;

            case 8: // atan2
                // The angle in degrees from op1 as x to op2 as y: op1 0 and op2 10 give 90.
                retval = (short) Math.toDegrees(Math.atan2(op2, op1));
                break;

            case 9: // sin
                // op2 is in degrees, and the cast truncates toward zero. For example, 100 at 90
                // degrees gives 100.
                retval = (short) (op1 * Math.sin(Math.toRadians(op2)));
                break;

            case 10: // cos
                retval = (short) (op1 * Math.cos(Math.toRadians(op2)));
                break;

            case 11: // cosatan2
                // op1, op2, op3 = 100, 3, 4 gives 100 * 0.6 = 60.
                retval = (short) (op1 * Math.cos(Math.atan2(op3, op2)));
                break;

            case 12: // sinatan2
                retval = (short) (op1 * Math.sin(Math.atan2(op3, op2)));
                break;

            case 13: // sqrt
                retval = (short) Math.sqrt(op1);
                break;

            case 14: // sum modulo 360
                // Java's % keeps the sign of the sum, so 400 gives 40 but -30 stays -30.
                retval = (short) ((op1 + op2 - op3) % 360);
                break;

            case 15: // ellipse
                // 3, 5, 100 gives sqrt(1 - 0.36) * 100 = 80. If op1 exceeds op2 in size, or op2 is
                // 0, the result is NaN, which casts to 0.
                retval = (short) (Math.sqrt(1 - Math.pow(((double) op1 / op2), 2)) * op3);
                break;

            case 16: // tan
                retval = (short) (op1 * Math.tan(Math.toRadians(op2)));
                break;

            default:
                // An unknown operation logs and leaves the result at 0.
                Log.error("Wrong formula type (" + formula.getOperation() + ")");
                break;
        }

        return retval;
    }

    /**
     * Clears and refills the child list on every call, and draw calls this on each draw. It
     * returns the path still open after the last end segment; completed subpaths live only in
     * children.
     */
    public Path buildPath() {
        // reset children shapes
        children = new Vector();

        EscherOptRecord escherOpt =
            (EscherOptRecord) findChildRecord(this.escherContainer, EscherOptRecord.RECORD_ID);

        EscherArrayProperty vertices =
            (EscherArrayProperty) getOptProperty(escherOpt, EscherProperties.GEOMETRY__VERTICES);
        EscherArrayProperty segments =
            (EscherArrayProperty) getOptProperty(escherOpt, EscherProperties.GEOMETRY__SEGMENTINFO);

        // Returns null before any geometry is read if either array is missing, or if segment
        // entries are not 2 bytes wide. The child list stays empty in that case.
        if (vertices == null)
            return null;

        if (segments == null)
            return null;

        EscherSimpleProperty value =
            (EscherSimpleProperty) getOptProperty(escherOpt, EscherProperties.GEOMETRY__RIGHT);

        if (value != null) pathWidth = value.getPropertyValue();

        value =
            (EscherSimpleProperty) getOptProperty(escherOpt, EscherProperties.GEOMETRY__BOTTOM);

        if (value != null) pathHeight = value.getPropertyValue();
        int scaleX = 1;
        int scaleY = 1;
        // Integer division: a right edge of 43200 gives scale 2, halving every coordinate. A right
        // edge of 30000 gives scale 1, so coordinates stay unscaled while the width is still
        // capped at 21600.
        if (pathWidth > 21600) {
            scaleX = pathWidth / 21600;
            pathWidth = 21600;
        }
        if (pathHeight > 21600) {
            scaleY = pathHeight / 21600;
            pathHeight = 21600;
        }

        // Using android path, not a generic one
        Path path = new Path();

        int countVertices = vertices.getNumberOfElementsInArray();
        int countSegments = segments.getNumberOfElementsInArray();

        // The element size becomes the readPoint flag; 8 means 4-byte coordinates.
        short bytePerVertice = vertices.getSizeOfElements();

        if (segments.getSizeOfElements() != 2) return null;

        byte[] data;
        int segmentCount = 0;
        int vertexCount = 0;

        // Tracks where the last line, cubic or move ended, in scaled units. It is the start point
        // handed to the arc escapes.
        PointF lastPoint = new PointF(0f, 0f);
        while (segmentCount < countSegments) {
            // a segment reads always 2bytes
            data = segments.getElement(segmentCount);
            short segment = ByteUtils.readShort(data, 0);

            // The top 3 bits pick the command and the low 13 bits count points. For example,
            // 0x2003 is command 1 (cubic) with 3 curves.
            switch ((segment & 0xE000) >> 13) {
                case 0x00: // lineTo
                {
                    int noPoints = segment & 0x1FFF;
                    // Too few vertices left: the segment is skipped without consuming any
                    // vertices, and the loop moves on to the next segment.
                    if ((vertexCount + noPoints) > countVertices) break;

                    while (noPoints-- > 0) {
                        Point p = readPoint(vertices.getElement(vertexCount), bytePerVertice);
                        // The scale divides the int coordinate before widening to float, so
                        // fractions are dropped.
                        path.lineTo(p.x / scaleX, p.y / scaleY);
                        lastPoint.x = p.x / scaleX;
                        lastPoint.y = p.y / scaleY;
                        vertexCount++;
                    }
                    break;
                }
                case 0x01: // cubicTo
                {
                    int noPoints = segment & 0x1FFF;
                    // Each curve consumes three vertices: two control points, then the end point.
                    if ((vertexCount + (noPoints * 3)) > countVertices) break;

                    while (noPoints-- > 0) {
                        Point p1 = readPoint(vertices.getElement(vertexCount), bytePerVertice);
                        vertexCount++;
                        Point p2 = readPoint(vertices.getElement(vertexCount), bytePerVertice);
                        vertexCount++;
                        Point p = readPoint(vertices.getElement(vertexCount), bytePerVertice);
                        vertexCount++;

                        path.cubicTo(p1.x / scaleX, p1.y / scaleY, p2.x / scaleX, p2.y
                                / scaleY, p.x / scaleX, p.y / scaleY);
                        lastPoint.x = p.x / scaleX;
                        lastPoint.y = p.y / scaleY;
                    }
                    break;
                }
                case 0x02: // moveTo, always a single point
                {
                    // A move always takes exactly one vertex, whatever the low bits hold.
                    int noPoints = 1;
                    if ((vertexCount + noPoints) > countVertices) break;

                    while (noPoints-- > 0) {
                        Point p = readPoint(vertices.getElement(vertexCount), bytePerVertice);
                        path.moveTo(p.x / scaleX, p.y / scaleY);
                        lastPoint.x = p.x / scaleX;
                        lastPoint.y = p.y / scaleY;
                        vertexCount++;
                    }
                    break;
                }
                case 0x03: // close
                {
                    path.close();
                    closed = true;
                    break;
                }
                case 0x04: // end
                {
                    pathMode = 0;

                    RectF bounds = new RectF();
                    path.computeBounds(bounds, true);

                    // The path's own computed width and height become the shape's standard size,
                    // and the drawable is sized to the whole shape bounds.
                    PathShape retval = new PathShape(path, bounds.width(), bounds.height());
                    ShapeDrawable shapeDrawable = new ShapeDrawable(retval);

                    Rect bds = getBounds();
                    shapeDrawable.setBounds(bds);
                    this.children.add(shapeDrawable);

                    // reset path
                    path = new Path();
                    break;
                }
                case 0x05: // escape
                {
                    // Bits 8 to 12 pick the arc type and the low 8 bits count points. For example,
                    // 0xA604 is escape type 6 with 4 points.
                    int arcType = (segment & 0x1f00) >> 8;
                    int noPoints = segment & 0xFF;

                    if ((vertexCount + noPoints) > countVertices) break;

                    // The points are stored flat as alternating scaled x and y ints, the form each
                    // SvgPathBuilder call receives.
                    Vector points = new Vector(noPoints * 2);

                    // extract points
                    for (int i = 0; i < noPoints; i++) {
                        Point p = readPoint(vertices.getElement(vertexCount), bytePerVertice);
                        points.add(new Integer(p.x).intValue() / scaleX);
                        points.add(new Integer(p.y).intValue() / scaleY);
                        vertexCount++;
                    }

                    switch (arcType) {
                        case 0x01:
                            SvgPathBuilder.appendArcs(path, lastPoint, points);
                            break;

                        case 0x02:
                            SvgPathBuilder.appendArcsReversed(path, lastPoint, points);
                            break;

                        case 0x03:
                            SvgPathBuilder.appendEllipseArc(path, lastPoint, points);
                            break;

                        case 0x04:
                            SvgPathBuilder.appendEllipseArcOnStart(path, lastPoint, points);
                            break;

                        case 0x05:
                            SvgPathBuilder.appendEllipseArcNormalized(path, lastPoint, points);
                            break;

                        case 0x06:
                            SvgPathBuilder
                                    .appendEllipseArcNormalizedOnStart(path, lastPoint, points);
                            break;

                        case 0x07:
                            SvgPathBuilder.appendCornerArcs(path, lastPoint, points);
                            break;

                        case 0x08:
                            SvgPathBuilder.appendCornerArcsReversed(path, lastPoint, points);
                            break;

                        case 0x09:
                            // Quadratics need a non-empty multiple of four values, meaning pairs
                            // of control and end points.
                            if (points.size() != 0 && (points.size() % 4) == 0)
                                SvgPathBuilder.appendQuadratics(path, lastPoint, points);

                            break;

                        case 0x0A:
                            // Types 0x0A and 0x0B change only pathMode. Other types consume their
                            // points and add nothing to the path.
                            pathMode = 2;
                            break;

                        case 0x0B:
                            pathMode = 2;
                            break;

                        case 0x0C:
                        case 0x0D:
                        case 0x0E:
                        case 0x0F:
                        case 0x10:
                        case 0x11:
                        case 0x12:
                        case 0x13:
                        case 0x14:
                            break;

                        default:
                            break;
                    }
                    break;
                }
                case 0x06:
                    break;

            }
            // Every segment advances the counter, including skipped and ignored ones, so a bad
            // segment never stalls the loop.
            segmentCount++;
        }

        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Rebuilding here also replaces the child list on every draw.
        Path p = buildPath();
        if (p == null) return;

        EscherOptRecord escherOpt =
            (EscherOptRecord) findChildRecord(this.escherContainer, EscherOptRecord.RECORD_ID);

        EscherArrayProperty vertices =
            (EscherArrayProperty) getOptProperty(escherOpt, EscherProperties.GEOMETRY__VERTICES);

        if (vertices == null) return;

        int countVertices = vertices.getNumberOfElementsInArray();

        // Arrow direction needs two vertices, so shorter geometry also skips both arrows.
        if (countVertices < 2) { return; }

        short bytePerVertice = vertices.getSizeOfElements();

        RectF bounds = new RectF();
        p.computeBounds(bounds, true);
        // A zero width or height, as for a horizontal line, would make a scale infinite, so the
        // full path space is used instead.
        if (bounds.isEmpty()) bounds.set(0, 0, pathWidth, pathHeight);
        Rect box = this.getBounds();
        float scaleX = (float) box.width() / bounds.width();
        float scaleY = (float) box.height() / bounds.height();

        // draw starting arrow
        if (startArrow != null) {
            byte[] data0 = vertices.getElement(0);
            byte[] data1 = vertices.getElement(1);

            Point st1 = readPoint(data0, bytePerVertice);
            Point st2 = readPoint(data1, bytePerVertice);

            Rect lineBounds =
                new Rect(st1.x, st1.y, st2.x, st2.y);

            // The direction from the first to the second vertex: (0,0) to (100,100) gives 45
            // degrees.
            float angle = (float) Math.toDegrees(Math
                    .atan2(lineBounds.height(), lineBounds.width()));

            canvas.save();
            Rect bds = this.startArrow.getBounds();

            Point offset = new Point(box.left + (int) (lineBounds.left * scaleX), box.top
                    + (int) (lineBounds.top * scaleY));

            // Places the arrow box so its right edge sits at the vertex and it is centred on it
            // vertically, before rotating about that point.
            bds.offsetTo(offset.x - bds.width(), offset.y - bds.height() / 2);

            this.startArrow.setBounds(bds);

            // Adding 180 turns the arrow to face from the second vertex back past the first.
            canvas.rotate(angle + 180, offset.x, offset.y);

            // set line color
            startArrow.getPaint().setColor(this.getLineColor());

            startArrow.draw(canvas);

            canvas.restore();
        }

        // draw end arrow
        if (endArrow != null) {
            // The last vertex is the anchor and the one before it gives the direction, so the
            // arrow faces outward past the line's end.
            byte[] data0 = vertices.getElement(countVertices - 1);
            byte[] data1 = vertices.getElement(countVertices - 2);

            Point st1 = readPoint(data0, bytePerVertice);
            Point st2 = readPoint(data1, bytePerVertice);

            Rect lineBounds =
                new Rect(st1.x, st1.y, st2.x, st2.y);

            float angle = (float) Math.toDegrees(Math
                    .atan2(lineBounds.height(), lineBounds.width()));

            canvas.save();

            Rect bds = this.endArrow.getBounds();

            Point offset = new Point(box.left + (int) (lineBounds.left * scaleX), box.top
                    + (int) (lineBounds.top * scaleY));

            bds.offsetTo(offset.x - bds.width(), offset.y - bds.height() / 2);

            this.endArrow.setBounds(bds);

            canvas.rotate(angle + 180, offset.x, offset.y);

            // set line color
            endArrow.getPaint().setColor(this.getLineColor());

            endArrow.draw(canvas);

            canvas.restore();
        }
    }

    @Override
    public Vector getChildren() {
        // Arrows and children are built only while the list is empty. After a null buildPath the
        // list stays empty, so the next call tries again.
        if (children.size() == 0) {
            startArrow = createArrow((short) 464);
            // The option ids here are the arrowhead type, then the ids passed as width and length.
            // The start arrow reads 464, 467 and 466; the end arrow reads 465, 469 and 468.
            positionArrow(startArrow, (short) 467, (short) 466, true);

            endArrow = createArrow((short) 465);
            positionArrow(endArrow, (short) 469, (short) 468, true);

            // create path
            buildPath();
        }
        return this.children;
    }

    public int getPathMode() {
        // Reflects the segments read by the most recent buildPath call.
        return pathMode;
    }

    public Rect getPathBounds() {
        if (pathBounds == null) {
            pathBounds = new Rect(0, 0, pathWidth, pathHeight);
        }
        return pathBounds;
    }
}
