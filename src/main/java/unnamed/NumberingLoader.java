/*
 * Turns a binary list table into numbering definitions and numbering instances in the document
 * model. For each override at 1-based position i, the list matching the override's id supplies the
 * flags and levels of a NumberingDefinition stored under that id. The override's own records
 * become the levels of a NumberingInstance stored under i, which points back to the definition.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The list table loader.
 */
public class NumberingLoader extends PropertyHolder {

    public NumberingLoader(DocumentBlock listener, ConversionContext userContext) {
        super(listener, userContext);
    }

    public void loadNumbering(ListTable table) {
        ArrayList overrides = table.getOverrides();
        // Instance keys are 1-based positions in the override list, e.g. the third override is
        // stored under 3, while definitions are keyed by list id.
        for (int i = 1; i <= overrides.size(); i++) {
            DataBlock ovr = (DataBlock) overrides.get(i - 1);
            Integer lsid = ovr.getId();
            int lfoId = lsid.intValue();
            PropertyBlock lst = table.getList(lfoId);

            NumberingDefinition three_1 = new NumberingDefinition();
            three_1.setSimpleList(lst.isSimpleList());
            three_1.setRestartHdn(lst.isRestartHdn());
            three_1.setAutoNum(lst.isAutoNum());
            three_1.setPreRTF(lst.isPreRTF());
            three_1.setHybrid(lst.isHybrid());

            ListLevel[] lvs = lst.getPages();
            NumberingLevelBuilder nt = new NumberingLevelBuilder(documentModel, anchor);
            int x = 0;
            // Each level is created, then the builder applies the list level to it, and its array
            // index becomes its level number.
            for (; x < lvs.length; x++) {
                ListLevel lt = lvs[x];
                NumberingLevel l1 = nt.createLevel();
                nt.applyListLevel(lt);
                l1.setLevel(x);
                three_1.addLevel(l1);
            }
            // A list that several overrides refer to is rebuilt and stored again under the same id
            // each time.
            documentModel.setParagraph(lsid, three_1);

            NumberingInstance three_ = new NumberingInstance();
            three_.setAbstractNumId(lsid.intValue());
            ControlRecord[] tores = ovr.getBlocks();
            ShapeChangeHandler h = new ShapeChangeHandler(documentModel, anchor);
            // Override records are numbered by position too, so record y becomes level y of the
            // instance.
            for (int y = 0; y < tores.length; y++) {
                ControlRecord tore = tores[y];
                NumberingLevel l2 = h.createLevel();
                h.applyStyle(tore);
                l2.setLevel(y);
                three_.addLevel(l2);
            }
            documentModel.setSection(Integer.valueOf(i), three_);
        }
    }

    @Override
    public void convert(Object pojo) {
        ListTable table = (ListTable) pojo;
        loadNumbering(table);
    }
}
