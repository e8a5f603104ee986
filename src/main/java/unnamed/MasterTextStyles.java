/*
 * Serves text properties for a PowerPoint master sheet. The constructor builds the sheet's shapes
 * and points each one at this sheet. initialize then loads outline bullet data from the document's
 * List record and fills a nine-slot table of master style atoms indexed by text type. createShape
 * reads a named property from that table by nesting level, so it needs initialize to have run;
 * getOutlineFormatting reads the outline data, which is loaded there too.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.poi.hslf.record.DummyPositionSensitiveRecordWithChildren;
import org.apache.poi.hslf.record.List;
import org.apache.poi.hslf.record.MainMaster;
import org.apache.poi.hslf.record.OutlineTextProp9;
import org.apache.poi.hslf.record.OutlineTextPropsHeaderExAtom;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.StyleTextProp9Atom;
import org.apache.poi.hslf.record.TxMasterStyleAtom;

public class MasterTextStyles extends AbstractShapeFactory {

	private ShapeOptionSet[] paragraphStyles;
	private TxMasterStyleAtom[] txMasterStyles;
	/**
	 * Stays at -1 until setIndex stores a level.
	 */
	private int currentLevel = -1;
	private OutlineTextProp9 outlineProps;

	public MasterTextStyles(MainMaster slave, int type) {
		super(slave, type);
		paragraphStyles = buildShapes(getDrawing());
		for (int i = 0; i < paragraphStyles.length; i++) {
			paragraphStyles[i].setSheet(this);
		}
	}

	/**
	 * Walks the List record, its prop tags, the last ProgBinaryTag child, that child's last
	 * BinaryTagData child and its last OutlineTextProp9. The loops don't break, so later matches
	 * win. A missing link returns early and leaves outlineProps as it was.
	 */
	private void loadOutlineProps() {
		List rlist = (List) getSlideShow().getDocumentRecord().findFirstOfType(List.TYPE);
		if(rlist == null) return;

		DummyPositionSensitiveRecordWithChildren tags = rlist.getPropTags();
		if(tags == null) return;

		Record[] crs = tags.getChildRecords();
		DummyPositionSensitiveRecordWithChildren boni = null;
		for(Record r : crs) {
			if(r.getRecordType() == RecordTypes.ProgBinaryTag.typeID) {
				boni = (DummyPositionSensitiveRecordWithChildren)r;
			}
		}
		if(boni == null) return;

		crs = boni.getChildRecords();
		DummyPositionSensitiveRecordWithChildren oeti = null;
		for(Record r : crs) {
			if(r.getRecordType() == RecordTypes.BinaryTagData.typeID) {
				oeti = (DummyPositionSensitiveRecordWithChildren)r;
			}
		}
		if(oeti == null) return;

		crs = oeti.getChildRecords();
		for(Record r : crs) {
			if(r instanceof OutlineTextProp9) {
				outlineProps = (OutlineTextProp9)r;
			}
		}
	}

	@Override
	public TextProp createShape(int type, int level, String s,
			boolean character) {
        // Try the levels, starting at the specified one and
        //  working back to 0
        TextProp out = null;
        // Levels past the collection length are skipped: level 3 with two collections tries
        // indexes 1 then 0. A negative level skips the loop and goes straight to the fallback.
        for (int i = level; i >= 0; i--) {
            TextPropCollection[] textPropCollections = character ?
            		txMasterStyles[type].getCharacterStyles() : txMasterStyles[type].getParagraphStyles();
            if (i < textPropCollections.length) {
            	out = textPropCollections[i].findByName(s);
            }
            if (out != null)
                break;
        }

        // If no match, fall back to the base text type
        if (out == null) {
            // Types 5, 7 and 8 retry as type 1, and type 6 as type 0, at the same level. Types 0,
            // 1 and all others return null, which ends the recursion: if type 7 misses, type 1 is
            // tried, and if that misses too, null comes back.
            switch (type) {
                case 5:
                case 7:
                case 8:
                	type = 1;
                    break;
                case 6:
                	type = 0;
                    break;
                default:
                    return null;
            }
            return createShape(type, level, s, character);
        }


        return out;
	}

	@Override
	public void initialize(Presentation s) {
		super.initialize(s);
		loadOutlineProps();
		// The table is filled only once. Later atoms of the same text type overwrite earlier ones,
		// and the environment atom is written last, so it wins for its type. Text types must lie
		// in 0..8.
		if(txMasterStyles == null) {
			txMasterStyles = new TxMasterStyleAtom[9];

			MainMaster mmm = (MainMaster)getSheetContainer();

			TxMasterStyleAtom ttt[] = mmm.getTxMasterStyleAtoms();
			for(int i=0;i<ttt.length;i++) {
				txMasterStyles[ttt[i].getTextType()] = ttt[i];
			}
			TxMasterStyleAtom envStyle = getSlideShow().getDocumentRecord().getEnvironment().getTxMasterStyleAtom();
			txMasterStyles[envStyle.getTextType()] = envStyle;

		}
	}

	@Override
	public ShapeOptionSet[] getShapeOptions() {
		return paragraphStyles;
	}

	/**
	 * The index x found among the outline bullets is reused in getStyleTextProps, so the two lists
	 * are read as parallel. The first header matching both text type and slide id wins; no match,
	 * or no outline data, gives null.
	 */
	public StyleTextProp9Atom.ParagraphFormatting2000Run[] getOutlineFormatting(int textType, int slideNo) {
		if(outlineProps != null) {
			ArrayList oebl = outlineProps.getOutlineBullets();
			for(int x=0;x<oebl.size();x++) {
				OutlineTextPropsHeaderExAtom boni = (OutlineTextPropsHeaderExAtom)oebl.get(x);
				int su = boni.getSlideId();
				{
					OutlineTextPropsHeaderExAtom otpp = (OutlineTextPropsHeaderExAtom)oebl.get(x);
					if( otpp.getTextType() == textType && slideNo == su) {
						StyleTextProp9Atom stp = (StyleTextProp9Atom) outlineProps.getStyleTextProps().get(x);
						return stp.getParagraphFormatting2000Runs();
					}
				}
			}
		}
		return null;
	}

	@Override
	public void setIndex(int l) {
		currentLevel = l;
	}

	@Override
	public AbstractShapeFactory getMasterSheet() {
		return null;
	}

	@Override
	public int getIndex() {
		return currentLevel;
	}

}
