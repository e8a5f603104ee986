/*
 * Loads the worksheet function table from the app's raw resource into FunctionMetadataRegistry and
 * checks lookups by name. It also feeds malformed tables to FunctionMetadataLoader.read and checks
 * that each one is refused with an exception.
 */
package org.apache.poi.hssf.record.formula.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.poi.hssf.record.formula.Ptg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's worksheet function table, read from its raw resource. */
@RunWith(RobolectricTestRunner.class)
public class FunctionMetadataLoaderTest {

    @Test
    public void rawResourceBecomesTheFunctionTable() throws Exception {
        // The resource id is looked up by name at run time, in the app's own package.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("function_metadata", "raw",
                RuntimeEnvironment.getApplication().getPackageName());
        FunctionMetadataLoader.setFunctionMetadataIS(
                RuntimeEnvironment.getApplication().getResources().openRawResource(id));
        // WEEKDAY's second entry (footnoted) replaces the first, which takes one argument only.
        assertEquals(2, FunctionMetadataRegistry.getFunctionByName("WEEKDAY").getMaxParams());
        // VARA is expected at index 367.
        assertEquals(367, FunctionMetadataRegistry.lookupIndexByName("VARA"));
        // "..." repeats the last class and adds no entry of its own.
        assertEquals(1, FunctionMetadataRegistry.getFunctionByName("VARA").getParameterClassCodes().length);
        // IF's return class is expected to be the reference class.
        assertEquals(Ptg.CLASS_REF, FunctionMetadataRegistry.getFunctionByName("IF").getReturnClassCode());
    }

    @Test
    public void badTablesAreRefused() throws Exception {
        // Each string is a tab-separated table. The second puts Q where the first has R, and the
        // third has the same IF row twice.
        String[] bad = {"1\tIF\t2\t3\tR\tV R R\t\n", "1\tIF\t2\t3\tQ\tV\t\t\n", "1\tIF\t2\t3\tV\tV\t\t\n1\tIF\t2\t3\tV\tV\t\t\n"};
        for (int i = 0; i < bad.length; i++) {
            try {
                FunctionMetadataLoader.read(new ByteArrayInputStream(bad[i].getBytes("UTF-8")));
                fail("accepted: " + bad[i]);
            } catch (IOException expected) {
            } catch (RuntimeException expected) {
            }
        }
    }
}
