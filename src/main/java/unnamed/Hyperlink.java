/*
 * Holds the attributes of a hyperlink, plus the number of the complex field it came from. It
 * serializes only the attributes that are set. writeExternal writes the version id, then a bit
 * mask of the fields present, then those fields in bit order. readExternal checks the version and
 * reads the fields back in the same order. The owner paragraph is not serialized, so it has to be
 * set again before handle is used.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents hyperlinks in document.
 */
public class Hyperlink extends XmlNode implements Externalizable, HyperlinkProperties
	{
	/*-----------------------------------------------------------------------
    								Constants
	-----------------------------------------------------------------------*/
	private static final long serialVersionUID = 1698698183269286198L;

	/*-----------------------------------------------------------------------
									Variables
	-----------------------------------------------------------------------*/
	private String anchor;
	private String history;
	private String docLocation;
	private String url;
	private String tgtFrame;
	private String toolTip;
	private String id;
	/**
	 * Transient, so it is null after deserialization until setOwner is called. The owner also
	 * stays null on fresh instances until setOwner is called.
	 */
	private transient WordParagraph owner;
	/**
	 * an id of complex field from which that hyperlink is appeared.
	 */
	private int fieldId;

	/*-----------------------------------------------------------------------
	                                Constructors
	-----------------------------------------------------------------------*/
	public Hyperlink()
		{
		initFieldId();
		}
	
	public Hyperlink(XmlPullParser parser)
		{
		super(parser);
		initFieldId();
		}

	private void initFieldId()
		{
		// A fieldId of -1 means no source field; writeExternal leaves the field out while it holds
		// -1.
		fieldId = -1;
		}

	/*-----------------------------------------------------------------------
	                                Methods
	-----------------------------------------------------------------------*/
	/* (non-Javadoc)
	 * @see HyperlinkProperties#getAnchor()
	 */
	@Override
	public String getAnchor()
		{
		return anchor;
		}

	public void setFieldId(int fieldId)
		{
		this.fieldId = fieldId;
		}

	public void setOwner(WordParagraph owner)
		{
		this.owner = owner;
		}

	public void handle(WordTextRun textRun)
		{
		// Runs go straight into the owner paragraph, so setOwner must have been called first or
		// this throws NullPointerException.
		this.owner.addRun(textRun);
		}

	public void setUrl(String url)
		{
		this.url = url;
		}

	/* (non-Javadoc)
	 * @see HyperlinkProperties#getHistory()
	 */
	@Override
	public String getHistory()
		{
		return history;
		}

	public void setAnchor(String anchor)
		{
		this.anchor = anchor;
		}

	/* (non-Javadoc)
	 * @see HyperlinkProperties#getDocLocation()
	 */
	@Override
	public String getDocLocation()
		{
		return docLocation;
		}

	public void setDocLocation(String docLocation)
		{
		this.docLocation = docLocation;
		}

	/* (non-Javadoc)
	 * @see HyperlinkProperties#getTgtFrame()
	 */
	@Override
	public String getTgtFrame()
		{
		return tgtFrame;
		}

	public void setHistory(String history)
		{
		this.history = history;
		}

	/* (non-Javadoc)
	 * @see HyperlinkProperties#getToolTip()
	 */
	@Override
	public String getToolTip()
		{
		return toolTip;
		}

	public void setTgtFrame(String tgtFrame)
		{
		this.tgtFrame = tgtFrame;
		}

	/* (non-Javadoc)
	 * @see HyperlinkProperties#getId()
	 */
	@Override
	public String getId()
		{
		return id;
		}

	public void setToolTip(String toolTip)
		{
		this.toolTip = toolTip;
		}

	public String getUrl()
		{
		return url;
		}

	public void setId(String id)
		{
		this.id = id;
		}

	public WordParagraph getOwner()
		{
		return owner;
		}

	public int getFieldId()
		{
		return fieldId;
		}

	@Override
	public void readExternal(ObjectInput in) throws IOException
		{
		// writeExternal writes serialVersionUID before the mask, so the version check has to come
		// before the mask is read.
		ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
		// A mask of 0 reads nothing more. Fields whose bit is clear keep their current values,
		// which are null or -1 on a fresh instance.
		int mask = in.readInt();
		if(mask != 0)
			{
			if((mask & 0x01) != 0)
				{
				anchor = in.readUTF();
				}

			if((mask & 0x02) != 0)
				{
				history = in.readUTF();
				}

			if((mask & 0x04) != 0)
				{
				docLocation = in.readUTF();
				}

			if((mask & 0x08) != 0)
				{
				url = in.readUTF();
				}

			if((mask & 0x10) != 0)
				{
				tgtFrame = in.readUTF();
				}

			if((mask & 0x20) != 0)
				{
				toolTip = in.readUTF();
				}

			if((mask & 0x40) != 0)
				{
				id = in.readUTF();
				}

			if((mask & 0x80) != 0)
				{
				fieldId = in.readInt();
				}
			}
		}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
		{
		// Example: with anchor and url set and fieldId 3, the mask is 0x01 | 0x08 | 0x80 = 0x89.
		// The stream then holds the long id, int 0x89, UTF anchor, UTF url and int 3.
		int mask = 0;

		if(anchor != null)
			{
			mask |= 0x01;
			}
		if(history != null)
			{
			mask |= 0x02;
			}
		if(docLocation != null)
			{
			mask |= 0x04;
			}
		if(url != null)
			{
			mask |= 0x08;
			}
		if(tgtFrame != null)
			{
			mask |= 0x10;
			}
		if(toolTip != null)
			{
			mask |= 0x20;
			}
		if(id != null)
			{
			mask |= 0x40;
			}
		// The -1 sentinel from initFieldId is treated as unset, so a real fieldId of -1 cannot be
		// serialized.
		if(fieldId != -1)
			{
			mask |= 0x80;
			}

		out.writeLong(serialVersionUID);
		out.writeInt(mask);
		// The order of these writes must match readExternal bit for bit, or the fields after a
		// mismatch are read from the wrong bytes. writeUTF throws UTFDataFormatException for
		// strings longer than 65535 encoded bytes.
		if(mask != 0)
			{
			if((mask & 0x01) != 0)
				{
				out.writeUTF(anchor);
				}

			if((mask & 0x02) != 0)
				{
				out.writeUTF(history);
				}

			if((mask & 0x04) != 0)
				{
				out.writeUTF(docLocation);
				}

			if((mask & 0x08) != 0)
				{
				out.writeUTF(url);
				}

			if((mask & 0x10) != 0)
				{
				out.writeUTF(tgtFrame);
				}

			if((mask & 0x20) != 0)
				{
				out.writeUTF(toolTip);
				}

			if((mask & 0x40) != 0)
				{
				out.writeUTF(id);
				}

			if((mask & 0x80) != 0)
				{
				out.writeInt(fieldId);
				}
			}
		}

	}
