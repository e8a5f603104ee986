/*
 * Turns a numeric legacy shape-type code into a newly built geometry object through one static
 * switch, keeping no state between calls. Callers get either a new geometry or null for a code
 * without a case. Several codes share one class, so editing such a class changes every code that
 * maps to it. The arc, down arrow, left arrow and left-up arrow cases return 21600-unit geometries
 * that build their paths through a scale-then-translate matrix.
 */
package unnamed;

/**
 * Maps a numeric shape type to a new geometry object: the class that draws that type's shape
 * in the 21600-unit space.
 */
public final class LegacyGeometryFactory {
    /**
     * Returns a fresh instance on every call, or null for a type that has no case. Callers must
     * check for null before using the result.
     */
    public static GeometryList createShape(int shapeType) {
        // The supported types are not contiguous. There is no case for 0, 14, 17, 18, 20, 24 to
        // 40, 75, 100, 129, 136 to 175, anything above 200 but 202, or negative values. All of
        // these fall through to null.
        switch (shapeType) {
            // Every return constructs a new object, so two calls with the same type never share
            // adjust values, paths or text rectangles.
            case 1:
                // Types 1 and 202 return different classes, RectangleShapeGeometry here and
                // RectangleGeometry for 202, so a change to one does not carry over to the other.
                return new RectangleShapeGeometry();
            case 2:
                return new RoundRectangleGeometry();
            // Type 120 also constructs EllipseGeometry, so both codes draw the same shape.
            case 3:
                return new EllipseGeometry();
            // DiamondGeometry also serves type 110.
            case 4:
                return new DiamondGeometry();
            // IsoscelesTriangleGeometry is reused for type 127.
            case 5:
                return new IsoscelesTriangleGeometry();
            case 6:
                return new RtTriangleShape();
            case 7:
                return new ParallelogramGeometry();
            case 8:
                return new LegacyTrapezoidGeometry();
            case 9:
                return new HexagonGeometry();
            case 10:
                return new OctagonGeometry();
            case 11:
                return new ShapeType11();
            case 12:
                return new Star5Geometry();
            case 13:
                return new ArrowGeometry();
            // Type 14 has no case, so it returns null.
            case 15:
                return new ShapeType15();
            case 16:
                return new CubeGeometry();
            // Types 17, 18 and 20 have no case and return null.
            case 19:
                // Type 19 yields the arc geometry with five adjust values and two paths: an open
                // stroked arc and a closed, unstroked copy of it.
                return new LegacyArcGeometry();
            case 21:
                return new LegacyPlaqueGeometry();
            case 22:
                return new ShapeType22();
            case 23:
                return new DonutGeometry();
            // Types 24 to 40 have no case and return null.
            case 41:
                return new ShapeType41();
            case 42:
                return new Callout2Geometry();
            case 43:
                return new Callout3Geometry();
            case 44:
                return new AccentCallout1Geometry();
            case 45:
                return new AccentCallout2Geometry();
            case 46:
                return new AccentCallout3Geometry();
            case 47:
                return new BorderCallout1Geometry();
            case 48:
                return new BorderCallout2Geometry();
            case 49:
                return new BorderCallout3Geometry();
            case 50:
                return new AccentBorderCallout1Geometry();
            case 51:
                return new AccentBorderCallout2Geometry();
            case 52:
                return new ShapeType52();
            case 53:
                return new ShapeType53();
            case 54:
                return new ShapeType54();
            case 55:
                return new ChevronGeometry();
            case 56:
                return new PentagonShape();
            case 57:
                return new NoSmokingGeometry();
            case 58:
                return new ShapeType58();
            case 59:
                return new Star16Shape();
            case 60:
                return new ShapeType60();
            case 61:
                return new WedgeRectCalloutGeometry();
            case 62:
                return new WedgeRoundRectCalloutGeometry();
            case 63:
                return new ShapeType63();
            case 64:
                return new WaveGeometry();
            case 65:
                return new FoldedCornerGeometry();
            case 66:
                // Type 66 is the left arrow whose two adjust values both default to 5400 in 21600
                // units.
                return new LegacyLeftArrowGeometry();
            case 67:
                // Type 67 is the down arrow whose adjust values default to 16200 and 5400 in 21600
                // units.
                return new LegacyDownArrowGeometry();
            case 68:
                return new ShapeType68();
            case 69:
                return new LeftRightArrowGeometry();
            case 70:
                return new UpDownArrowGeometry();
            case 71:
                return new IrregularSeal1Geometry();
            case 72:
                return new IrregularSeal2Geometry();
            case 73:
                return new LightningBoltGeometry();
            case 74:
                return new HeartGeometry();
            // Type 75 has no case and returns null.
            case 76:
                return new QuadArrowGeometry();
            case 77:
                return new LeftArrowCalloutGeometry();
            case 78:
                return new RightArrowCalloutGeometry();
            case 79:
                return new ShapeType79();
            case 80:
                return new DownArrowCalloutGeometry();
            case 81:
                return new ShapeType81();
            case 82:
                return new UpDownArrowCalloutGeometry();
            case 83:
                return new QuadArrowCalloutGeometry();
            case 84:
                return new BevelGeometry();
            case 85:
                return new LeftBracketGeometry();
            case 86:
                return new RightBracketGeometry();
            case 87:
                return new ShapeType87();
            case 88:
                return new RightBraceGeometry();
            case 89:
                // Type 89 returns the 21600-unit LeftUpArrowGeometry with three adjust values, not
                // the AbstractTrigShape-based LeftUpArrowShape, whose adjustments use a 100000
                // scale.
                return new LeftUpArrowGeometry();
            case 90:
                return new BentUpArrowGeometry();
            case 91:
                return new ShapeType91();
            case 92:
                return new Star24Geometry();
            case 93:
                return new StripedRightArrowGeometry();
            case 94:
                return new NotchedRightArrowGeometry();
            case 95:
                return new ShapeType95();
            case 96:
                return new SmileyFaceGeometry();
            case 97:
                return new VerticalScrollGeometry();
            case 98:
                return new HorizontalScrollGeometry();
            case 99:
                return new CircularArrowGeometry();
            // Type 100 has no case and returns null.
            case 101:
                return new UturnArrowGeometry();
            case 102:
                return new CurvedRightArrowGeometry();
            case 103:
                return new CurvedLeftArrowGeometry();
            case 104:
                return new ShapeType104();
            case 105:
                return new CurvedDownArrowGeometry();
            case 106:
                return new ShapeType106();
            case 107:
                return new EllipseRibbonGeometry();
            case 108:
                return new EllipseRibbon2Geometry();
            case 109:
                return new FlowChartProcessGeometry();
            case 110:
                // The same class as type 4, so the two codes produce identical outlines.
                return new DiamondGeometry();
            case 111:
                return new FlowChartInputOutputGeometry();
            case 112:
                return new FlowChartPredefinedProcessShape();
            case 113:
                return new FlowChartInternalStorageShape();
            case 114:
                return new FlowChartDocumentGeometry();
            case 115:
                return new FlowChartMultidocumentGeometry();
            case 116:
                return new FlowChartTerminatorGeometry();
            case 117:
                return new PreparationShape();
            case 118:
                return new FlowChartManualInputShape();
            case 119:
                return new FlowChartManualOperationShape();
            case 120:
                // The same class as type 3.
                return new EllipseGeometry();
            case 121:
                return new FlowChartPunchedCardGeometry();
            case 122:
                return new FlowChartPunchedTapeShape();
            case 123:
                return new FlowChartSummingJunctionShape();
            case 124:
                return new FlowChartOrGeometry();
            case 125:
                return new CollateShape();
            case 126:
                return new FlowChartSortShape();
            case 127:
                // The same class as type 5.
                return new IsoscelesTriangleGeometry();
            case 128:
                // Type 128 uses TriangleShape, a different class from the isosceles triangle that
                // types 5 and 127 share.
                return new TriangleShape();
            // Type 129 has no case and returns null.
            case 130:
                return new FlowChartOnlineStorageGeometry();
            case 131:
                return new FlowChartMagneticTapeShape();
            case 132:
                return new FlowChartMagneticDiskGeometry();
            case 133:
                return new FlowChartMagneticDrumGeometry();
            case 134:
                return new FlowChartDisplayGeometry();
            case 135:
                return new FlowChartDelayGeometry();
            // Types 136 to 175 have no case and return null.
            case 176:
                return new FlowChartAlternateProcessShape();
            case 177:
                return new FlowChartOffpageConnectorGeometry();
            case 178:
                return new Callout90Geometry();
            case 179:
                return new ShapeType179();
            case 180:
                return new ShapeType180();
            case 181:
                return new ShapeType181();
            case 182:
                return new ShapeType182();
            case 183:
                return new SunGeometry();
            case 184:
                return new MoonGeometry();
            case 185:
                return new BracketPairShape();
            case 186:
                return new ShapeType186();
            case 187:
                return new Star4Geometry();
            case 188:
                return new DoubleWaveGeometry();
            case 189:
                return new ActionButtonBlankShape();
            case 190:
                return new ActionButtonHomeShape();
            case 191:
                return new ActionButtonHelpShape();
            case 192:
                return new ActionButtonInformationShape();
            case 193:
                return new ActionButtonForwardNextShape();
            case 194:
                return new ActionButtonBackPreviousGeometry();
            case 195:
                return new ActionButtonEndShape();
            case 196:
                return new ActionButtonBeginningGeometry();
            case 197:
                return new ActionButtonReturnShape();
            case 198:
                return new ActionButtonDocumentGeometry();
            case 199:
                return new ActionButtonSoundShape();
            case 200:
                return new ActionButtonMovieShape();
            // Type 201 has no case and returns null.
            case 202:
                return new RectangleGeometry();
            // Any number not listed above, including out-of-range and negative values, yields null
            // here rather than an exception.
            default:
                // An unknown code is not reported here, so any caller that dereferences the result
                // without a null check fails later with a NullPointerException.
                return null;
        }
    }
}
