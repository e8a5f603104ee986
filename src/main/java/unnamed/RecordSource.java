/*
 * Index-addressed binary records that can be read singly or in groups, removed, and saved.
 */
package unnamed;

import java.io.IOException;

public interface RecordSource {

	public void save(OutputSink out) throws IOException;

	public BinaryBlock[] getRecords(int index) throws IOException;

	public BinaryBlock getRecord(int index) throws IOException;

	public void remove(int index);
}
