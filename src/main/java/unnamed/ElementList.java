/*
 * Keeps an ordered list of layout elements by storing each one in ObjectStore under a slot from
 * MemoryBoundCache and keeping the slot keys in position order. Append, insert, remove and load
 * keep the selection model in step with those positions. Separately, Sections in parts and
 * IndexEntry records in indexes route getElement and getElementAt to the section an index was
 * added under. activateAll and prepareAll take the store's active keys as positions, map them to
 * slot keys and clear search on, or lay out, each element found.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class ElementList implements Container, TextBodyProvider, Iterable {

	/**
	 * Filled by addPart; addIndex ties each new index to the last section added, so a section must
	 * be added before its indexes.
	 */
	protected ArrayList parts = new ArrayList();

	/**
	 * containsIndex assumes these entries are sorted ascending by index.
	 */
	public ArrayList indexes = new ArrayList();

	private BitmapPool settings = new BitmapPool();

	private DocumentHost context;
	
	/**
	 * Position-ordered slot keys; insert and removeAt change it while holding this instance's
	 * lock, the same lock getKeys takes.
	 */
	private ArrayList keys;
	{
		keys = new ArrayList();
	}

	public ElementList(DocumentHost context2) {
		this.context = context2;
	}

	public synchronized ArrayList getKeys() {
		return keys;
	}

	public void append(AbstractLayoutElement element) {
		if (element != null) {
			int allocateSlot = MemoryBoundCache.allocateSlot();
			getKeys().add(allocateSlot);
			ObjectStore.getInstance().put(allocateSlot, element);
			// The new element is last, so its position is size - 1; the third element appended
			// gets position 2.
			context.getSelectionModel().addMarkedPosition(getKeys().size() - 1);
		}
	}

	public void insert(AbstractLayoutElement e, int index) {
		PageControl pageControl = Quickword.getInstance().getPageControl();
		int allocateSlot = MemoryBoundCache.allocateSlot();
		e.layoutWidth(pageControl.measurePage(e, index), context.isLandscape());
		try {
			synchronized (this) {
				getKeys().add(index, allocateSlot);
			}
		} catch (IndexOutOfBoundsException iOB) {
			Log.error("insertElementAt: ", iOB);
			return;
		}

		ObjectStore.getInstance().put(allocateSlot, e);
		context.getSelectionModel().insertMarked(index);
	}

	@Override
	public AbstractLayoutElement getElement(int index) {
		// The position selects an IndexEntry whose part index picks the section; the same position
		// is then passed on to that section.
		Section section = (Section) parts.get(((IndexEntry) indexes.get(index)).getPartIndex());
		ContentDrawer el = section.getElement(index);
		if (el != null)
			el.accept(this);
		return el;
	}

	@Override
	public AbstractLayoutElement getElementAt(int index) {
		Section section = (Section) parts.get(((IndexEntry) indexes.get(index)).getPartIndex());
		// Same routing as getElement, but the section is asked for its raw element.
		ContentDrawer el = section.getRawElement(index);
		if (el != null)
			el.accept(this);
		return el;
	}

	public void replaceAt(AbstractLayoutElement element, int slot) {
		// slot is a position in the key list; the new element is stored under that position's
		// existing key, so the element it held is replaced.
		Integer ixi = (Integer) getKeys().get(slot);
		ObjectStore.getInstance().put(ixi, element);
	}

	public void addPart(Section sec) {
		parts.add(sec);
	}

	public void releaseParts() {
		Iterator iterator = parts.iterator();
		while (iterator.hasNext()) {
			Section part = (Section) iterator.next();
			part.release();
		}
	}

	public int getPartCount() {
		return parts.size();
	}

	public void addIndex(int newIndex) {
		// Pairs the index with the most recently added part; with no parts yet the part index is
		// -1.
		indexes.add(new IndexEntry(newIndex, parts.size() - 1));
	}

	public void clearParts() {
		releaseParts();
		parts.clear();
		indexes.clear();
	}

	public int getIndexCount() {
		return indexes.size();
	}

	public int getKeyCount() {
		return getKeys().size();
	}

	public int getIndexAt(int i) {
		return ((IndexEntry) indexes.get(i)).getIndex();
	}

	public boolean matchesIndexAt(int testVal, int slot) {
		// Out-of-range positions give false instead of throwing.
		if (slot < 0 || slot >= indexes.size())
			return false;
		return ((IndexEntry) indexes.get(slot)).getIndex() == testVal;
	}

	public synchronized void clearAll() {
		clearParts();
		ArrayList keys2 = getKeys();
		Iterator keyItr = keys2.iterator();
		while (keyItr.hasNext()) {
			int ixi = ((Integer) keyItr.next()).intValue();
			// Each removal failure is only logged, so one bad key does not stop the others from
			// being freed.
			try {
				ObjectStore.getInstance().remove(ixi);
			} catch (Exception e) {
				Log.error("freeMemory: ", e);
			}
		}
		getKeys().clear();
	}

	public int getKey(int i) {
		int key;
		try {
			key = ((Integer) getKeys().get(i)).intValue();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("getKeys().size=" + getKeys().size() + ", index=" + i);
			// Out-of-range positions fall back to key 0 after logging.
			key = 0;
		}
		return key;
	}

	public boolean containsIndex(int searchVal) {
		if (indexes != null) {
			// narrow the range by halving it, then scan what is left
			int cursorBegin = 0;
			int cursorEnd = indexes.size() - 1;
			int middle = cursorEnd / 2;
			// Halving runs while more than six entries remain. With 20 entries and a value above
			// all of them: begin 0, end 19, middle 9, then begin 9, middle 14, then begin 14,
			// middle 16; 19 - 14 is 5, so entries 14 to 19 are scanned. An empty list gives end -1
			// and returns false.
			while ((cursorEnd - cursorBegin) > 5) {
				if (((IndexEntry) indexes.get(middle)).getIndex() == searchVal)
					return true;
				if (((IndexEntry) indexes.get(middle)).getIndex() > searchVal) {
					cursorEnd = middle;
					middle = cursorBegin;
				}
				cursorBegin = middle;
				middle = (cursorEnd + middle) / 2;
			}
			while (cursorBegin <= cursorEnd) {
				if (((IndexEntry) indexes.get(cursorBegin)).getIndex() == searchVal)
					return true;
				cursorBegin++;
			}
		}
		return false;
	}

	/**
	 * The selection model is updated first, then the key is removed under the lock, then its
	 * stored object is freed; any exception is logged, not thrown.
	 */
	public void removeAt(int slot) {
		try {
			context.getSelectionModel().removeAt(slot);
			int ix = 0;
			synchronized (this) {
				ix = ((Integer) getKeys().get(slot)).intValue();
				getKeys().remove(slot);
			}

			ObjectStore.getInstance().remove(ix);
		} catch (Exception e) {
			Log.error("removeElementAt: ", e);
		}
	}

	public Object loadObject(int i) {
		try {
			// Each successful load also marks the position as selected; out-of-range positions
			// give null.
			if (getKeys().size() > i && i >= 0) {
				Object loadOb = ObjectStore.getInstance().get((Integer) getKeys().get(i));
				context.getSelectionModel().addSelected(i);
				return loadOb;
			}
		} catch (Exception e) {
			Log.error("objectAt:", e);
		}
		return null;
	}

	public AbstractLayoutElement copyAt(int i) {
		try {
			if (getKeys().size() > i && i >= 0) {
				return (AbstractLayoutElement) ObjectStore.getInstance().copy((Integer) getKeys().get(i));
			}
		} catch (Exception e) {
			Log.error("copyAt:", e);
		}
		return null;
	}

	public void activateAll() {
		// Active store keys are used as positions into the key list, mapped to slot keys by
		// getKey, then fetched from MemoryBoundCache.
		TreeSet activation = ObjectStore.getInstance().getActiveKeys();
		if (activation.size() > 0) {
			Iterator set = activation.iterator();
			while (set.hasNext()) {
				Integer idx = (Integer) set.next();
				int objectKey = getKey(idx.intValue());

				Object store = MemoryBoundCache.getSerializable(objectKey);

				if (store instanceof AbstractLayoutElement) {
					((AbstractLayoutElement) store).clearSearch();
				}
			}
		}
	}

	public void prepareAll() {

		TreeSet activation = ObjectStore.getInstance().getActiveKeys();
		if (activation.size() > 0) {
			Iterator set = activation.iterator();
			while (set.hasNext()) {
				Integer idx = (Integer) set.next();
				int objectKey = getKey(idx.intValue());

				Object store = MemoryBoundCache.getSerializable(objectKey);

				if (store instanceof AbstractLayoutElement) {
					((AbstractLayoutElement) store).layout();
				}
			}
		}
	}

	@Override
	public Iterator iterator() {
		return new ElementIterator(this);
	}

	@Override
	public BitmapPool getTextBody() {
		return settings;
	}

	public AbstractLayoutElement loadElement(int pos) {
		AbstractLayoutElement el = (AbstractLayoutElement) loadObject(pos);
		if (el != null) {
			el.accept(this);
			el.setParent(context);
		}
		return el;
	}

	public AbstractLayoutElement copyElementAt(int i) {
		try {
			if (getKeys().size() > i && i >= 0) {
				return (AbstractLayoutElement) ObjectStore.getInstance().copy((Integer) getKeys().get(i));
			}
		} catch (Exception e) {
			Log.error("copyAt:", e);
		}
		return null;
	}

	/**
	 * Scrolls the row at index, then copies its resulting shift to neighbouring ItemTableRows in
	 * both directions until a null or non-row element; -1 means no row. Every neighbour is fetched
	 * through loadElement, so each is also marked selected.
	 */
	public void updateSpan(int index, int position) {

		if (index == -1)
			return;
		AbstractLayoutElement el = loadElement(index);
		if (!(el instanceof ItemTableRow))
			return;
		ItemTableRow row = (ItemTableRow) el;
		row.scrollBy(position);

		int offset = row.getShift();

		int prevIndex = index - 1;
		while (prevIndex >= 0) {
			el = loadElement(prevIndex);
			if (el == null || !(el instanceof ItemTableRow))
				break;
			ItemTableRow prev = (ItemTableRow) el;
			prev.setShift(offset);
			prevIndex--;
		}

		int keyCount = getKeyCount();
		int nextIndex = index + 1;

		while (nextIndex < keyCount) {
			el = loadElement(nextIndex);
			if (el == null || !(el instanceof ItemTableRow))
				return;
			ItemTableRow next = (ItemTableRow) el;
			next.setShift(offset);
			nextIndex++;
		}

	}
}
