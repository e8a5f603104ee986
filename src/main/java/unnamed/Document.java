/*
 * Reads and writes a block-structured container of directories and documents. The ByteBuffer
 * constructor parses the header, reads the record blocks and rebuilds the directory tree under a
 * root that is created lazily from the string table header. addRecord and addEntry register shape
 * containers and directory entries in records and the string table. write lays out the string
 * table, gives each part with a nonzero index a sector index from a SectorAllocator, builds a
 * header with its sector tables, and then streams every part to the output.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Document {
   private int blockSize;
   private RecordGroup stringTable;
   private List records;
   private DirectoryNode root;
   private int count;

   public Document() {
      // This block size applies only to new documents; the parsing constructor replaces it with
      // the header's value.
      this.blockSize = 512;
      this.stringTable = new RecordGroup();
      this.records = new ArrayList();
      this.root = null;
   }

   public Document(ByteBuffer buffer) throws IOException {
      this();
      HeaderReader headerReader = new HeaderReader(buffer);
      this.blockSize = headerReader.getBlockSize();
      RecordBlockReader blockReader = new RecordBlockReader(buffer, this.blockSize);
      // count is one past the last index that the block reader reports.
      this.count = blockReader.getLastIndex() + 1;
      new OutputSink(headerReader.getFirstBlocks(), headerReader.getSegments(), headerReader.getOverflows(), headerReader.getTreeBlocks(), blockReader);
      RecordGroup header = new RecordGroup(headerReader.getDirectoryStart(), blockReader);
      // The drawing part is the small-record source and blockReader is the large one; a null
      // directory makes the top-level entries attach to the root.
      this.buildTree(DrawingPartFactory.createDrawingPart(blockReader, header.getHeader(), headerReader.getSecondaryStart(), headerReader.getSecondaryCount()), blockReader, header.getHeader().getChildren(), (DirectoryNode)null);
   }

   /**
    * Walks the entries depth first. Enabled entries become subdirectories and are recursed into
    * with their own iterator. All other entries become ShapeContainers whose records come from the
    * small source when compact and from the big source otherwise.
    */
   private void buildTree(RecordSource smallSource, RecordSource bigSource, Iterator entries, DirectoryNode directory) throws IOException {
      while(entries.hasNext()) {
         AbstractFileRecord entry = (AbstractFileRecord)entries.next();
         String name = entry.getName();
         DirectoryNode parent = directory;
         if (directory == null) {
            // getRoot creates the root on first use, so the top-level entries and any later
            // callers share the same node.
            parent = this.getRoot();
         }

         if (entry.isEnabled()) {
            DirectoryNode child = parent.createDirectory(name);
            child.setFormula(entry.getFormula());
            this.buildTree(smallSource, bigSource, ((StorageDirectoryEntry)entry).entryIterator(), child);
         } else {
            // The value field is used as the first record index and the flags field as the
            // document size.
            int start = entry.getValueField();
            int size = entry.getFlagsField();
            ShapeContainer document;
            if (entry.isCompact()) {
               document = new ShapeContainer(name, smallSource.getRecords(start), size);
            } else {
               document = new ShapeContainer(name, bigSource.getRecords(start), size);
            }

            parent.addDocument(document);
         }
      }

   }

   public DocumentStorage getSheet(String name) throws IOException {
      return this.getRoot().getStorage(name);
   }

   public Sizeable loadFromStream(InputStream stream, String name) throws IOException {
      return this.getRoot().createDocument(name, stream);
   }

   public Sizeable loadFromBuffer(ByteBuffer buffer, String name) throws IOException {
      return this.getRoot().createDocument(name, buffer);
   }

   public DirectoryNode getRoot() {
      if (this.root == null) {
         this.root = new DirectoryNode(this.stringTable.getHeader(), this, (DirectoryNode)null);
      }

      return this.root;
   }

   protected void addRecord(ShapeContainer shapeContainer) {
      this.records.add(shapeContainer);
      this.stringTable.addRecord(shapeContainer.getStream());
   }

   void addEntry(StorageDirectoryEntry entry) {
      this.stringTable.addRecord(entry);
   }

   public void write(OutputStream outputStream) throws IOException {
      // The string table is laid out first, before the segment writer reads its header and before
      // its outline level is used as the directory start.
      this.stringTable.layoutRecords();
      SegmentWriter segmentWriter = new SegmentWriter(this.records, this.stringTable.getHeader());
      SectorAllocator sectorAllocator = new SectorAllocator();
      ArrayList countables = new ArrayList();
      countables.addAll(this.records);
      countables.add(this.stringTable);
      countables.add(segmentWriter);
      countables.add(segmentWriter.getTable());
      Iterator iterator = countables.iterator();

      while(iterator.hasNext()) {
         Countable countable = (Countable)iterator.next();
         int index = countable.getIndex();
         // An index of 0 is left as it is; any other index is passed to allocate and replaced by
         // what it returns.
         if (index != 0) {
            countable.setIndex(sectorAllocator.allocate(index));
         }
      }
      int sectorCount = sectorAllocator.getSectorCount();
      CompoundHeader header = new CompoundHeader();
      FatSector[] sectors = header.allocateSectors(sectorAllocator.getSectors(), sectorCount);
      header.setDirectoryStart(stringTable.getOutlineLevel());
      header.setMiniFatStart(segmentWriter.getTable().getStartBlock());
      header.setMiniFatCount(segmentWriter.getBlockCount());
      ArrayList writables = new ArrayList();
      // The header comes first, then the parts in the same order their sector indices were given
      // above, then the allocator and the sector tables.
      writables.add(header);
      writables.addAll(records);
      writables.add(stringTable);
      writables.add(segmentWriter);
      writables.add(segmentWriter.getTable());
      writables.add(sectorAllocator);

      for (int i = 0; i < sectors.length; i++) {
		writables.add(sectors[i]);
      }

      iterator = writables.iterator();
      while(iterator.hasNext()) {
    	  StreamWritable sw = (StreamWritable)iterator.next();
    	  sw.writeTo(outputStream);
      }
   }

   protected void finalize() {
   }
}
