/*
 * Holds a group's file records, with index 0 as the header and root directory entry. The reading
 * constructor loads the records, then rebuilds a tree from the root: each entry's extra field
 * points to a first record, prev/next refs link siblings, and enabled records are descended into
 * recursively. A shared visited set rejects out-of-range or repeated indexes with IOException, so
 * cycles fail instead of looping. layoutRecords numbers the records, splits them into children and
 * refreshes each one. writeTo writes only those children, so it writes nothing until layoutRecords
 * has run.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class RecordGroup implements Countable, StreamWritable {

	/**
	 * Stays -2 until setIndex stores a value here; getIndex returns the child count, not this
	 * field.
	 */
	private int outlineLevel = -2;
	private List records;
	private StreamWritable[] children;

	public RecordGroup() {
		this.records = new ArrayList();
		addRecord(new DocumentHeader());
		this.children = null;
	}

	public RecordGroup(int group, RecordBlockReader reader) throws IOException {
		children = null;
		records = RecordFactory.readRecords(reader.getRecords(group));
		visitRecords((StorageDirectoryEntry) records.get(0));
	}

	private void visitRecords(StorageDirectoryEntry current) throws IOException {
		Set visited = new HashSet();
		// Index 0 is marked visited up front, so any reference back to the root record is
		// rejected.
		visited.add(Integer.valueOf(0));
		visitRecords(current, visited);
	}

	private void visitRecords(StorageDirectoryEntry current, Set visited) throws IOException {
		int currentIndex = current.getExtraField();
		if (AbstractFileRecord.isAssigned(currentIndex)) {
			Stack paths = new Stack();
			paths.push(recordAt(currentIndex, visited));

			while (!paths.empty()) {
				AbstractFileRecord record = (AbstractFileRecord) paths.pop();
				current.addEntry(record);

				// Enabled records are treated as directories, and their subtrees are walked with
				// the same visited set.
				if (record.isEnabled())
					visitRecords((StorageDirectoryEntry) record, visited);

				int ref = record.getPrevRef();
				if (AbstractFileRecord.isAssigned(ref))
					paths.push(recordAt(ref, visited));

				ref = record.getNextRef();
				if (AbstractFileRecord.isAssigned(ref))
					paths.push(recordAt(ref, visited));
			}
		}
	}

	private AbstractFileRecord recordAt(int index, Set visited) throws IOException {
		if (index < 0 || index >= records.size())
			throw new IOException("Record index " + index + " is out of range");
		if (!visited.add(Integer.valueOf(index)))
			throw new IOException("Record index " + index + " is referenced more than once");
		return (AbstractFileRecord) records.get(index);
	}

	@Override
	public int getIndex() {
		return children == null ? 0 : children.length;
	}

	@Override
	public void setIndex(int i) {
		this.outlineLevel = i;
	}

	public void addRecord(AbstractFileRecord r) {
		records.add(r);
	}

	public DocumentHeader getHeader() {
		return (DocumentHeader) records.get(0);
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		if (children != null) {
			for (int i = 0; i < children.length; i++)
				children[i].writeTo(os);
		}
	}

	public void layoutRecords() {
		// Sheet indexes follow list position, are set before the split, and refresh runs only
		// after children exist.
		AbstractFileRecord[] records = (AbstractFileRecord[]) this.records.toArray(new AbstractFileRecord[0]);
		for (int i = 0; i < records.length; i++)
			records[i].setSheetIndex(i);
		children = QuadPartGroup.split(this.records);
		for (int i = 0; i < records.length; i++)
			records[i].refresh();
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}
}
