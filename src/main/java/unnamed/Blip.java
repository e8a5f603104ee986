/*
 * Holds two optional strings taken from an XML element's "blip" child and saves them through Java
 * externalization. init copies the embed attribute of the first "blip" child, if there is one.
 * getPresentFlags packs which fields are non-null into a bit word, and writeExternal and
 * readExternal use that word so only the present strings enter the stream. The two stream methods
 * must keep the same field order.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

public class Blip
    extends XmlNode
    implements Externalizable
{
    private static final long serialVersionUID = -8489761161596965311L;

    private String blipEmbed;
    
    private String blipCstate;
    
    public Blip()
    {
    }
    
    public Blip(XmlPullParser parser)
    {
        super(parser);
    }
    
    /**
     * Bit 1 marks blipEmbed and bit 2 marks blipCstate, so only blipEmbed set gives 1 and both set
     * give 3.
     */
    public int getPresentFlags()
    {
        int result = 0;
        
        if (blipEmbed != null) result |= 1;
        if (blipCstate != null) result |= 2;
        
        return result;
    }
    
    public void setBlipEmbed(String blipEmbed) {
        this.blipEmbed = blipEmbed;
    }

    public String getBlipEmbed() {
        return blipEmbed;
    }

    @Override
    public void init() {
        XmlNode blipNode = getFirstChild("blip");
        
        // With no such child, both fields keep whatever they already hold.
        if (blipNode == null) {
            return;
        }
        
        if (blipNode.hasAttribute("embed")) {
            this.blipEmbed = blipNode.getAttribute("embed");
        }
    }
    
    @Override
    public void readExternal(ObjectInput in)
        throws IOException
    {
        ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
        
        // A flag word of 0 reads no strings and leaves both fields unchanged.
        int presentFlags = in.readInt();
        
        if (presentFlags != 0)
        {
            if ((presentFlags & 1) != 0)
            {
                this.blipEmbed = in.readUTF();
            }
            
            if ((presentFlags & 2) != 0)
            {
                this.blipCstate = in.readUTF();
            }
        }
    }
    
    @Override
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        final int presentFlags = getPresentFlags();
        
        // Stream layout is a long version, an int flag word, then one UTF string per set bit in
        // bit order; flags 1 writes only blipEmbed.
        out.writeLong(serialVersionUID);
        out.writeInt(presentFlags);
        
        if (presentFlags != 0)
        {
            if ((presentFlags & 1) != 0)
            {
                out.writeUTF(this.blipEmbed);
            }
            
            if ((presentFlags & 2) != 0)
            {
                out.writeUTF(this.blipCstate);
            }
        }
    }
}
