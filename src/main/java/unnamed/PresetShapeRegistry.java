/*
 * Resolves a preset shape name to a newly built geometry object in two steps: getShape
 * binary-searches the sorted shapeNames array, and createShape turns the resulting index into a
 * constructor call through a numbered switch. The constant array is the only shared state, and the
 * shown code only reads it, so one lookup leaves nothing behind for the next. A name is known only
 * by its position, so the array's order, its sort order under String.compareTo and the case labels
 * form one contract. An unknown name gives a negative index that falls to the default branch, so
 * the caller receives null rather than an exception.
 */
package unnamed;

import java.util.Arrays;

/**
 * Maps a shape name to a new shape instance. The name's position in shapeNames is the case number
 * in createShape, so the array and the switch must change together.
 */
public final class PresetShapeRegistry {
    // Sorted, so that getShape can look a name up with a binary search; the index selects the shape.
    private static final String[] shapeNames = new String[]{"accentBorderCallout1", "accentBorderCallout2", "accentBorderCallout3", "accentCallout1", "accentCallout2", "accentCallout3", "actionButtonBackPrevious", "actionButtonBeginning", "actionButtonBlank", "actionButtonDocument", "actionButtonEnd", "actionButtonForwardNext", "actionButtonHelp", "actionButtonHome", "actionButtonInformation", "actionButtonMovie", "actionButtonReturn", "actionButtonSound", "arc", "bentArrow", "bentConnector2", "bentConnector3", "bentConnector4", "bentConnector5", "bentUpArrow", "bevel", "blockArc", "borderCallout1", "borderCallout2", "borderCallout3", "bracePair", "bracketPair", "callout1", "callout2", "callout3", "can", "chartPlus", "chartStar", "chartX", "chevron", "chord", "circularArrow", "cloud", "cloudCallout", "corner", "cornerTabs", "cube", "curvedConnector2", "curvedConnector3", "curvedConnector4", "curvedConnector5", "curvedDownArrow", "curvedLeftArrow", "curvedRightArrow", "curvedUpArrow", "decagon", "diagStripe", "diamond", "dodecagon", "donut", "doubleWave", "downArrow", "downArrowCallout", "ellipse", "ellipseRibbon", "ellipseRibbon2", "flowChartAlternateProcess", "flowChartCollate", "flowChartConnector", "flowChartDecision", "flowChartDelay", "flowChartDisplay", "flowChartDocument", "flowChartExtract", "flowChartInputOutput", "flowChartInternalStorage", "flowChartMagneticDisk", "flowChartMagneticDrum", "flowChartMagneticTape", "flowChartManualInput", "flowChartManualOperation", "flowChartMerge", "flowChartMultidocument", "flowChartOfflineStorage", "flowChartOffpageConnector", "flowChartOnlineStorage", "flowChartOr", "flowChartPredefinedProcess", "flowChartPreparation", "flowChartProcess", "flowChartPunchedCard", "flowChartPunchedTape", "flowChartSort", "flowChartSummingJunction", "flowChartTerminator", "foldedCorner", "frame", "funnel", "gear6", "gear9", "halfFrame", "heart", "heptagon", "hexagon", "homePlate", "horizontalScroll", "irregularSeal1", "irregularSeal2", "leftArrow", "leftArrowCallout", "leftBrace", "leftBracket", "leftCircularArrow", "leftRightArrow", "leftRightArrowCallout", "leftRightCircularArrow", "leftRightRibbon", "leftRightUpArrow", "leftUpArrow", "lightningBolt", "line", "lineInv", "mathDivide", "mathEqual", "mathMinus", "mathMultiply", "mathNotEqual", "mathPlus", "moon", "noSmoking", "nonIsoscelesTrapezoid", "notchedRightArrow", "octagon", "parallelogram", "pentagon", "pie", "pieWedge", "plaque", "plaqueTabs", "plus", "quadArrow", "quadArrowCallout", "rect", "ribbon", "ribbon2", "rightArrow", "rightArrowCallout", "rightBrace", "rightBracket", "round1Rect", "round2DiagRect", "round2SameRect", "roundRect", "rtTriangle", "smileyFace", "snip1Rect", "snip2DiagRect", "snip2SameRect", "snipRoundRect", "squareTabs", "star10", "star12", "star16", "star24", "star32", "star4", "star5", "star6", "star7", "star8", "straightConnector1", "stripedRightArrow", "sun", "swooshArrow", "teardrop", "trapezoid", "triangle", "upArrow", "upArrowCallout", "upDownArrow", "upDownArrowCallout", "uturnArrow", "verticalScroll", "wave", "wedgeEllipseCallout", "wedgeRectCallout", "wedgeRoundRectCallout"};

    /**
     * Turns an index into shapeNames into a new shape, or null when the index has no case. Every
     * call allocates a fresh object, nothing is cached or shared, and the caller owns the result.
     */
    private static GeometryList createShape(int i) {
        // Declared without a value; every branch, default included, assigns it before the single
        // return, and Java's definite-assignment check rejects the method if a new branch breaks
        // without assigning it.
        GeometryList shape;
        // Case numbers run 0 to 186 with no gaps, one for each entry of shapeNames. Inserting a
        // name shifts every later name up by one, so every case label from that point on must be
        // renumbered too. Otherwise later names silently build the neighbouring shape.
        switch (i) {
            // Index 0 is the alphabetically smallest name, "accentBorderCallout1".
            case 0:
                // Traced: getShape("accentBorderCallout1") finds the name at position 0,
                // binarySearch returns 0, and this constructor runs.
                shape = new AccentBorderCallout1Shape();
                // Each break matters: without it control falls into the next case, whose
                // constructor overwrites shape, so "accentBorderCallout1" would silently come back
                // as an AccentBorderCallout2Shape.
                break;
            case 1:
                shape = new AccentBorderCallout2Shape();
                break;
            case 2:
                shape = new AccentBorderCallout3Shape();
                break;
            case 3:
                shape = new AccentCallout1Shape();
                break;
            case 4:
                shape = new AccentCallout2Shape();
                break;
            case 5:
                shape = new AccentCallout3Shape();
                break;
            case 6:
                // Indices 6 to 17 are the twelve actionButton names in string order, from
                // BackPrevious to Sound.
                shape = new ActionButtonBackPreviousShape();
                break;
            case 7:
                shape = new ActionButtonBeginningShape();
                break;
            case 8:
                shape = new ActionButtonBlankShape();
                break;
            case 9:
                shape = new ActionButtonDocumentShape();
                break;
            case 10:
                shape = new ActionButtonEndShape();
                break;
            case 11:
                shape = new ActionButtonForwardNextShape();
                break;
            case 12:
                shape = new ActionButtonHelpShape();
                break;
            case 13:
                shape = new ActionButtonHomeShape();
                break;
            case 14:
                shape = new ActionButtonInformationShape();
                break;
            case 15:
                shape = new ActionButtonMovieShape();
                break;
            case 16:
                shape = new ActionButtonReturnShape();
                break;
            case 17:
                shape = new ActionButtonSoundShape();
                break;
            case 18:
                // Classes with the Geometry suffix, such as this one and those built at 19, 43 and
                // 137, are created the same way as the Shape classes; each only has to be
                // assignable to GeometryList, and the suffix says nothing about which name reaches
                // it.
                shape = new ArcGeometry();
                break;
            case 19:
                shape = new BentArrowGeometry();
                break;
            case 20:
                // Indices 20 to 23 are bentConnector2 to bentConnector5. A bare "bentConnector" is
                // not in the array: it sorts between bentArrow and bentConnector2, has insertion
                // point 20, searches to -21, and returns null.
                shape = new BentConnector2Shape();
                break;
            case 21:
                shape = new BentConnector3Shape();
                break;
            case 22:
                shape = new BentConnector4Shape();
                break;
            case 23:
                shape = new BentConnector5Shape();
                break;
            case 24:
                // bentUpArrow comes after all four bentConnector names because 'U' compares
                // greater than 'C' under String.compareTo.
                shape = new BentUpArrowShape();
                break;
            case 25:
                shape = new BevelPresetShape();
                break;
            case 26:
                shape = new BlockArcPresetShape();
                break;
            case 27:
                // borderCallout1 to 3 sit at 27 to 29; within each numbered family here, single
                // digits compare in numeric order, so 1, 2, 3 stay ascending.
                shape = new BorderCallout1Shape();
                break;
            case 28:
                shape = new BorderCallout2Shape();
                break;
            case 29:
                shape = new BorderCallout3Shape();
                break;
            case 30:
                shape = new BracePairShape();
                break;
            case 31:
                shape = new BracketPairPresetShape();
                break;
            case 32:
                shape = new Callout1Shape();
                break;
            case 33:
                shape = new Callout2Shape();
                break;
            case 34:
                shape = new Callout3Shape();
                break;
            case 35:
                shape = new CanShape();
                break;
            case 36:
                // chartPlus, chartStar and chartX at 36 to 38 sort before chevron because 'a'
                // compares below 'e' at the third letter.
                shape = new ChartPlusShape();
                break;
            case 37:
                shape = new ChartStarShape();
                break;
            case 38:
                shape = new ChartXShape();
                break;
            case 39:
                shape = new ChevronPresetShape();
                break;
            case 40:
                shape = new ChordShape();
                break;
            case 41:
                shape = new CircularArrowShape();
                break;
            case 42:
                // cloud at 42 precedes cloudCallout at 43 because a string sorts before any longer
                // string it is a prefix of; the two names build different classes.
                shape = new CloudPresetShape();
                break;
            case 43:
                shape = new CloudCalloutGeometry();
                break;
            case 44:
                shape = new CornerPresetShape();
                break;
            case 45:
                shape = new CornerTabsShape();
                break;
            case 46:
                shape = new CubeShape();
                break;
            case 47:
                // curvedConnector2 to 5 at 47 to 50 precede the curved arrows at 51 to 54 because
                // 'C' compares below 'D', 'L', 'R' and 'U'.
                shape = new CurvedConnector2Shape();
                break;
            case 48:
                shape = new CurvedConnector3Shape();
                break;
            case 49:
                shape = new CurvedConnector4Shape();
                break;
            case 50:
                shape = new CurvedConnector5Shape();
                break;
            case 51:
                shape = new CurvedDownArrowShape();
                break;
            case 52:
                shape = new CurvedLeftArrowShape();
                break;
            case 53:
                shape = new CurvedRightArrowShape();
                break;
            case 54:
                shape = new CurvedUpArrowShape();
                break;
            case 55:
                shape = new DecagonShape();
                break;
            case 56:
                shape = new DiagStripeShape();
                break;
            case 57:
                // DiamondShape is also built at index 69 for "flowChartDecision", so both names
                // yield objects of the same class, and a change to that class affects both.
                shape = new DiamondShape();
                break;
            case 58:
                // Index 58 is "dodecagon"; its class is named TwelveSidedShape, so looking for the
                // shape name among the class names will not find it.
                shape = new TwelveSidedShape();
                break;
            case 59:
                shape = new DonutShape();
                break;
            case 60:
                shape = new DoubleWavePresetShape();
                break;
            case 61:
                shape = new DownArrowShape();
                break;
            case 62:
                shape = new DownArrowCalloutShape();
                break;
            case 63:
                shape = new EllipseShape();
                break;
            case 64:
                shape = new EllipseRibbonShape();
                break;
            case 65:
                shape = new EllipseRibbon2Shape();
                break;
            case 66:
                // Indices 66 to 94 are the 29 flowChart names.
                shape = new FlowChartAlternateProcessShape();
                break;
            case 67:
                shape = new FlowChartCollateShape();
                break;
            case 68:
                shape = new FlowChartConnectorShape();
                break;
            case 69:
                // Index 69 is "flowChartDecision", which builds DiamondShape, the class used at
                // 57, rather than a FlowChart class.
                shape = new DiamondShape();
                break;
            case 70:
                shape = new FlowChartDelayShape();
                break;
            case 71:
                shape = new FlowChartDisplayShape();
                break;
            case 72:
                shape = new FlowChartDocumentShape();
                break;
            case 73:
                shape = new FlowChartExtractShape();
                break;
            case 74:
                shape = new FlowChartInputOutputShape();
                break;
            case 75:
                shape = new FlowChartInternalStorageShape();
                break;
            case 76:
                shape = new FlowChartMagneticDiskShape();
                break;
            case 77:
                shape = new FlowChartMagneticDrumShape();
                break;
            case 78:
                shape = new FlowChartMagneticTapeShape();
                break;
            case 79:
                shape = new FlowChartManualInputShape();
                break;
            case 80:
                shape = new FlowChartManualOperationShape();
                break;
            case 81:
                shape = new FlowChartMergeShape();
                break;
            case 82:
                shape = new FlowChartMultidocumentShape();
                break;
            case 83:
                shape = new FlowChartOfflineStorageShape();
                break;
            case 84:
                shape = new FlowChartOffpageConnectorShape();
                break;
            case 85:
                shape = new FlowChartOnlineStorageShape();
                break;
            case 86:
                // Index 86 is "flowChartOr", built by SegmentedCircleShape, a class name unlike
                // its flowChart neighbours.
                shape = new SegmentedCircleShape();
                break;
            case 87:
                shape = new FlowChartPredefinedProcessShape();
                break;
            case 88:
                shape = new FlowChartPreparationShape();
                break;
            case 89:
                shape = new FlowChartProcessShape();
                break;
            case 90:
                shape = new FlowChartPunchedCardShape();
                break;
            case 91:
                shape = new FlowChartPunchedTapeShape();
                break;
            case 92:
                shape = new FlowChartSortShape();
                break;
            case 93:
                shape = new FlowChartSummingJunctionShape();
                break;
            case 94:
                shape = new FlowChartTerminatorShape();
                break;
            case 95:
                shape = new FoldedCornerPresetShape();
                break;
            case 96:
                // Index 96 is "frame", built by PictureFrameShape; "halfFrame" at 100 has its own
                // class.
                shape = new PictureFrameShape();
                break;
            case 97:
                shape = new FunnelShape();
                break;
            case 98:
                shape = new Gear6Shape();
                break;
            case 99:
                shape = new Gear9Shape();
                break;
            case 100:
                shape = new HalfFramePresetShape();
                break;
            case 101:
                shape = new HeartShape();
                break;
            case 102:
                shape = new HeptagonShape();
                break;
            case 103:
                shape = new HexagonShape();
                break;
            case 104:
                shape = new HomePlateShape();
                break;
            case 105:
                shape = new HorizontalScrollShape();
                break;
            case 106:
                shape = new IrregularSeal1Shape();
                break;
            case 107:
                shape = new IrregularSeal2Shape();
                break;
            case 108:
                // Indices 108 to 118 are the eleven names beginning with "left".
                shape = new LeftArrowShape();
                break;
            case 109:
                shape = new LeftArrowCalloutShape();
                break;
            case 110:
                shape = new LeftBraceShape();
                break;
            case 111:
                shape = new LeftBracketShape();
                break;
            case 112:
                shape = new LeftCircularArrowShape();
                break;
            case 113:
                shape = new LeftRightArrowShape();
                break;
            case 114:
                shape = new LeftRightArrowCalloutShape();
                break;
            case 115:
                shape = new LeftRightCircularArrowShape();
                break;
            case 116:
                shape = new LeftRightRibbonShape();
                break;
            case 117:
                shape = new LeftRightUpArrowShape();
                break;
            case 118:
                shape = new LeftUpArrowShape();
                break;
            case 119:
                shape = new LightningBoltShape();
                break;
            case 120:
                // Index 120 is "line". StraightLineShape is also built at 170 for
                // "straightConnector1", so those two names give the same class.
                shape = new StraightLineShape();
                break;
            case 121:
                // lineInv takes 121, right after line, because a string sorts after any prefix of
                // itself.
                shape = new LineInvShape();
                break;
            case 122:
                // Indices 122 to 127 are the six math names, ordered by the letters after "math".
                shape = new MathDivideShape();
                break;
            case 123:
                shape = new MathEqualShape();
                break;
            case 124:
                shape = new MathMinusShape();
                break;
            case 125:
                shape = new MathMultiplyShape();
                break;
            case 126:
                shape = new MathNotEqualShape();
                break;
            case 127:
                shape = new MathPlusShape();
                break;
            case 128:
                shape = new MoonShape();
                break;
            case 129:
                // String.compareTo orders by character code, so uppercase sorts before lowercase:
                // "noSmoking" ('S') comes before "nonIsoscelesTrapezoid" ('n') and takes 129.
                // Sorting the array case-insensitively would swap the two and put it out of step
                // with both the search and these labels.
                shape = new NoSmokingShape();
                break;
            // Index 130 is "nonIsoscelesTrapezoid" in shapeNames, and it builds NonIsoscelesTrapezoidShape. That
            // class draws a four-sided outline whose two top corners are inset independently.
            case 130:
                shape = new NonIsoscelesTrapezoidShape();
                break;
            case 131:
                shape = new NotchedRightArrowShape();
                break;
            case 132:
                shape = new OctagonPresetShape();
                break;
            case 133:
                shape = new ParallelogramShape();
                break;
            case 134:
                shape = new PentagonPresetShape();
                break;
            case 135:
                shape = new PiePresetShape();
                break;
            case 136:
                shape = new PieWedgeShape();
                break;
            case 137:
                shape = new PlaqueGeometry();
                break;
            case 138:
                shape = new PlaqueTabsShape();
                break;
            case 139:
                shape = new PlusShape();
                break;
            case 140:
                shape = new QuadArrowShape();
                break;
            case 141:
                shape = new QuadArrowCalloutShape();
                break;
            case 142:
                // Index 142 is "rect". Only an exact match reaches here: "rectangle" sorts between
                // "rect" and "ribbon", gets insertion point 143, searches to -144, and returns
                // null.
                shape = new RectPresetShape();
                break;
            case 143:
                shape = new RibbonPresetShape();
                break;
            case 144:
                shape = new Ribbon2Shape();
                break;
            case 145:
                shape = new RightArrowShape();
                break;
            case 146:
                shape = new RightArrowCalloutShape();
                break;
            case 147:
                shape = new RightBraceShape();
                break;
            case 148:
                shape = new RightBracketShape();
                break;
            case 149:
                shape = new Round1RectShape();
                break;
            case 150:
                shape = new Round2DiagRectShape();
                break;
            case 151:
                shape = new Round2SameRectShape();
                break;
            case 152:
                // Index 152 is "roundRect", built by RoundRectangleShape. The names round1Rect,
                // round2DiagRect and round2SameRect at 149 to 151 sort before it because digits
                // compare lower than letters.
                shape = new RoundRectangleShape();
                break;
            case 153:
                shape = new RtTriangleShape();
                break;
            case 154:
                shape = new SmileyFaceShape();
                break;
            case 155:
                // snip1Rect, snip2DiagRect, snip2SameRect and snipRoundRect at 155 to 158 follow
                // the same digit-before-letter order as the round names.
                shape = new Snip1RectShape();
                break;
            case 156:
                shape = new Snip2DiagRectShape();
                break;
            case 157:
                shape = new Snip2SameRectShape();
                break;
            case 158:
                shape = new SnipRoundRectShape();
                break;
            case 159:
                shape = new SquareTabsShape();
                break;
            // Indices 160 to 169 follow string order, not numeric order: star10, star12, star16,
            // star24, star32, then star4, star5, star6, star7, star8. A new star size must be
            // placed by string comparison. For example, "star20" would fall between star16 and
            // star24 at index 163, shifting star24 and everything after it.
            case 160:
                shape = new Star10Shape();
                break;
            case 161:
                shape = new Star12Shape();
                break;
            case 162:
                shape = new Star16PresetShape();
                break;
            case 163:
                shape = new Star24Shape();
                break;
            case 164:
                shape = new Star32Shape();
                break;
            case 165:
                shape = new Star4Shape();
                break;
            case 166:
                shape = new Star5Shape();
                break;
            case 167:
                shape = new Star6Shape();
                break;
            case 168:
                shape = new Star7Shape();
                break;
            case 169:
                shape = new Star8Shape();
                break;
            case 170:
                // Index 170 is "straightConnector1"; it follows every star name because "sta"
                // compares below "str".
                shape = new StraightLineShape();
                break;
            case 171:
                shape = new StripedRightArrowShape();
                break;
            case 172:
                shape = new SunShape();
                break;
            case 173:
                shape = new SwooshArrowShape();
                break;
            case 174:
                shape = new TeardropShape();
                break;
            case 175:
                shape = new TrapezoidShape();
                break;
            case 176:
                // Index 176 is "triangle", built by IsoscelesTriangleShape; "rtTriangle" at 153
                // uses its own class.
                shape = new IsoscelesTriangleShape();
                break;
            case 177:
                // upArrow, upArrowCallout, upDownArrow and upDownArrowCallout take 177 to 180,
                // each name directly after its own prefix.
                shape = new UpArrowShape();
                break;
            case 178:
                shape = new UpArrowCalloutShape();
                break;
            case 179:
                shape = new UpDownArrowShape();
                break;
            case 180:
                shape = new UpDownArrowCalloutShape();
                break;
            case 181:
                // uturnArrow at 181 follows the up names because 't' compares above 'p'.
                shape = new UturnArrowShape();
                break;
            case 182:
                shape = new VerticalScrollShape();
                break;
            case 183:
                shape = new WaveShape();
                break;
            // Index 186, "wedgeRoundRectCallout", is the last name. A name that sorts after it
            // gets a negative index from the search, not 187.
            case 184:
                shape = new WedgeEllipseCalloutShape();
                break;
            case 185:
                shape = new WedgeRectCalloutShape();
                break;
            case 186:
                // The highest label equals shapeNames.length - 1; adding a name at the end means
                // both a case 187 here and an array length of 188.
                shape = new WedgeRoundRectCalloutShape();
                break;
            // Arrays.binarySearch returns -(insertion point) - 1 for a name it does not find, so
            // the result is always negative. For example, "Rect" sorts before every lower-case
            // name, has insertion point 0, and gives -1. All such results land here, and the
            // caller gets null.
            default:
                shape = null;
                break;
        }
        // Null comes back only through the default branch, since every numbered case assigns a
        // newly constructed object.
        return shape;
    }

    /**
     * The lookup is exact and case-sensitive, and it returns null for an unknown name. A null
     * argument throws NullPointerException inside the search, because String.compareTo is called
     * with it.
     */
    public static GeometryList getShape(String str) {
        // binarySearch needs shapeNames to stay sorted by String.compareTo; on an unsorted array
        // its result is undefined and a listed name can come back negative. Traced: "star5"
        // returns 166 and builds Star5Shape, while "star20" has insertion point 163, returns -164,
        // and gives null.
        return createShape(Arrays.binarySearch(shapeNames, str));
    }
}
