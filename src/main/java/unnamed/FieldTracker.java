/*
 * Tracks nested fields while a document's runs are read in order, tagging each run with the open
 * field's id and a type code: 0 begin, 1 separator, 2 end, 3 body, 4 value, 5 instruction. Fields
 * form a stack through currentField and each field's parentId, and fieldsById maps ids back to
 * fields so popField can return to the parent. A field is expected to see beginField, body text,
 * markFieldSeparator, value text and endField in that order. A field opened by
 * beginFieldWithInstruction is instead closed by the next appendFieldText call.
 */
package unnamed;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FieldTracker {
    private static final QoLogger LOG = QoLogger.getLogger(FieldTracker.class);

    /**
     * Represents HYPERLINK field
     * 
     * Locates the string between double quotes after the HYPERLINK indication.
     */
    public static final Pattern HYPERLINK_QUOTED_PATTERN = Pattern
            .compile("HYPERLINK \"(.*)\"");

    /**
     * Represents HYPERLINK field
     * 
     * Locates the address when the hyperlink does not have any quotes.
     */
    public static final Pattern HYPERLINK_PATTERN = Pattern
            .compile("HYPERLINK (.*)");

    private ImageData currentField;
    /**
     * Next id to hand out: ids start at 0 and rise by one per opened field, so they are unique
     * within one tracker.
     */
    private int fieldCounter = 0;

    /**
     * Every field ever opened, keyed by its boxed id; entries are never removed, so getField still
     * finds closed fields.
     */
    private HashMap fieldsById = new HashMap();

    /**
     * Set by beginFieldWithInstruction; the next appendFieldText call consumes it, stores the
     * run's text as the result and closes the field.
     */
    private boolean instructionPending = false;

    /**
     * Closes the innermost field and makes its parent current, found through parentId; callers
     * check currentField for null first, since this dereferences it.
     */
    private ImageData popField() {
        ImageData field = currentField;

        if (field.parentId != -1) {
            currentField = (ImageData) fieldsById.get(field.parentId);
        } else {
            currentField = null;
        }

        return field;
    }

    /*
     * Creates a new field. If another field is open, the new one becomes its
     * child and a marker of it is appended to the parent's text.
     */
    private ImageData openField(String text) {
        // Post-increment, so the first field gets id 0 and the next gets 1.
        ImageData field = new ImageData(fieldCounter++);
        if (currentField != null) {
            field.parentId = currentField.id;
            // Before the separator a nested field belongs to the parent's body, and after it to
            // the parent's result; either way a marker such as [field id: 3] is appended, so the
            // parent's text shows where the child sits.
            if (currentField.separated)
                currentField.resultText = currentField.resultText == null ? ("[field id: " + field.id + "]")
                        : (currentField.resultText + "[field id: " + field.id + "]");
            else {
                LOG
                        .errorPrefixed("openField() SubField in BODY is detected! Text: "
                                + text
                                + ", body text: "
                                + currentField.bodyText);
                currentField.bodyText = currentField.bodyText == null ? ("[field id: " + field.id + "]") : (currentField.bodyText + "[field id: " + field.id + "]");
            }
        }
        currentField = field;
        currentField.separated = false; // we've started with the field instruction
        fieldsById.put(field.id, field);
        return field;
    }

    public static String extractHyperlinkTarget(ImageData field) {
        // Takes the quoted target after HYPERLINK, or else everything after it.
        String text = field.getText();
        if (!text.contains("HYPERLINK ")) {
            return null;
        }
        String link = null;
        Matcher matcher = HYPERLINK_QUOTED_PATTERN.matcher(text);
        if (matcher.find()) {
            link = matcher.group(1);
        }
        // The unquoted pattern is tried only when the quoted one found nothing: HYPERLINK target
        // yields target, and text that matches neither pattern gives null.
        if (link == null) {
            matcher = HYPERLINK_PATTERN.matcher(text);
            if (matcher.find()) {
                link = matcher.group(1);
            }
        }
        return link;
    }

    public ImageData getField(int fieldId) {
        return (ImageData) fieldsById.get(fieldId);
    }

    /**
     * The run's getFontName text is used only in the error log for a field nested in a body, and
     * is not stored in the field.
     */
    public ImageData beginField(WordTextRun run) {
        ImageData field = openField(run.getFontName());
        run.setFieldId(field.id);
        run.setFieldType(0); // field begin
        return field;
    }

    public ImageData getParentField(ImageData field) {
        if (field == null)
            throw new IllegalArgumentException(
                    "NULL fieldMark coundn't have a parent");

        // A parentId that has no entry in the map gives null.
        return (ImageData) fieldsById.get(field.parentId);
    }

    /**
     * The instruction string becomes the body at once, and instructionPending makes the following
     * appendFieldText call finish and pop this field.
     */
    public ImageData beginFieldWithInstruction(String instruction) {
        ImageData field = openField(instruction);
        field.bodyText = instruction;
        instructionPending = true;
        return field;
    }

    public void applyCurrentField(Hyperlink hyperlink) {
        if (currentField != null) {
            hyperlink.setFieldId(currentField.id);
        }
    }

    /**
     * Switches the current field from collecting body text to collecting result text; throws when
     * no field is open.
     */
    public ImageData markFieldSeparator(WordTextRun run) {
        if (currentField == null)
            throw new IllegalStateException(
                    "fieldSeparator is found, but there was no related fieldStart there");
        currentField.separated = true;
        run.setFieldId(currentField.id);
        run.setFieldType(1); // field separator
        return currentField;
    }

    public ImageData endField(WordTextRun oldRun) {
        if (currentField == null)
            throw new IllegalStateException(
                    "fieldStop is found, but there was no related fieldStart there");

        // The closing run is tagged with the popped field's id, not with the parent's id.
        ImageData field = popField();
        oldRun.setFieldId(field.id);
        oldRun.setFieldType(2); // field end
        return field;
    }

    public void appendFieldText(WordTextRun textRun) {
        // Runs outside any field are left untagged.
        if (currentField != null) {
            textRun.setFieldId(currentField.id);
            if (instructionPending) {
                currentField.resultText = textRun.getFontName();
                instructionPending = false;
                textRun.setFieldType(5); // field instruction
                // Closes the instruction field right away, so no endField call belongs to it.
                popField();

            } else if (currentField.separated) {
                // if there are any separators encountered
                String append_text = textRun.getFontName();
                // Null text leaves the result unchanged, but the run is still tagged as a value.
                if (append_text != null) {
                    currentField.resultText = currentField.resultText != null ? currentField.resultText
                            + append_text : append_text;
                }
                textRun.setFieldType(4); // field value
            } else {
                String append_text = textRun.getFontName();
                if (append_text != null) {
                    currentField.bodyText = currentField.bodyText != null ? currentField.bodyText
                            + append_text : append_text;
                }
                textRun.setFieldType(3); // field body
            }
        }
    }
}
