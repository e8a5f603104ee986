/*
 * Parses a tab-separated worksheet function table into a FunctionMetadataRegistry and can install
 * that registry as FunctionMetadataRegistry's static _instance. read builds one entry per data
 * line and turns the operand type letters into Ptg class bytes through parseReturnClass,
 * parseOperandClasses and parseOperandClass. setFunctionMetadataIS calls read and then writes the
 * result into the private field by reflection.
 */
package org.apache.poi.hssf.record.formula.function;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.regex.Pattern;

import org.apache.poi.hssf.record.formula.Ptg;

/**
 * Loads the worksheet function table from a stream (the app's raw resource) instead of the
 * library's own copy. Lines: index, name, minParams, maxParams, returnClass, paramClasses,
 * isVolatile, hasFootnote, tab separated; '#' starts a comment.
 */
public final class FunctionMetadataLoader {

    private static final Pattern TAB = Pattern.compile("\t");
    private static final Pattern SPACE = Pattern.compile(" ");
    private static final byte[] EMPTY = {};

    private FunctionMetadataLoader() {
    }

    /** Reads the table and makes it the one that the formula parser and evaluator use. */
    public static void setFunctionMetadataIS(InputStream is) throws IOException {
        FunctionMetadataRegistry registry = read(is);
        try {
            // Any reflection failure, such as a missing field or refused access, is rethrown as an
            // IOException that carries only its text.
            Field instance = FunctionMetadataRegistry.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, registry);
        } catch (Exception e) {
            throw new IOException("Cannot install the function table: " + e);
        }
    }

    /** Parses a function table. */
    public static FunctionMetadataRegistry read(InputStream is) throws IOException {
        // Closing br in the finally block also closes the given stream, even when a line fails to
        // parse.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        FunctionMetadataBuilder builder = new FunctionMetadataBuilder(400);
        try {
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                if (line.length() < 1 || line.charAt(0) == '#' || line.trim().length() < 1) {
                    continue;
                }
                // A negative limit keeps trailing empty strings, so a line that ends in two empty
                // fields still splits into 8 parts.
                String[] parts = TAB.split(line, -2);
                if (parts.length != 8) {
                    throw new IOException("Bad line format '" + line + "' - expected 8 data fields");
                }
                // A non-numeric index or count throws NumberFormatException out of read. The last
                // argument is true for any non-empty eighth field.
                builder.addFunction(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]), parseReturnClass(parts[4]), parseOperandClasses(parts[5]),
                        parts[7].length() > 0);
            }
        } finally {
            br.close();
        }
        return builder.build();
    }

    private static byte parseReturnClass(String code) {
        return code.length() == 0 ? Ptg.CLASS_REF : parseOperandClass(code);
    }

    /** "..." at the end means the last class repeats; it adds no entry. */
    private static byte[] parseOperandClasses(String codes) {
        // An empty string or "-" means there are no operands, and the shared empty array is
        // returned.
        if (codes.length() < 1 || codes.equals("-")) {
            return EMPTY;
        }
        String[] array = SPACE.split(codes);
        int n = array.length;
        // For "V R ..." n drops from 3 to 2, which gives two entries; a lone "..." gives an empty
        // array.
        if ("...".equals(array[n - 1])) {
            n--;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = parseOperandClass(array[i]);
        }
        return result;
    }

    private static byte parseOperandClass(String code) {
        // Multi-letter codes are rejected here, and so are the empty strings that doubled spaces
        // produce.
        if (code.length() != 1) {
            throw new IllegalArgumentException("Bad operand type code format '" + code + "'");
        }
        switch (code.charAt(0)) {
            case 'V':
                return Ptg.CLASS_VALUE;
            case 'R':
                return Ptg.CLASS_REF;
            case 'A':
                return Ptg.CLASS_ARRAY;
            default:
                throw new IllegalArgumentException("Unexpected operand type code '" + code + "'");
        }
    }
}
