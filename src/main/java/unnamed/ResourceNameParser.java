/*
 * Splits a resource name into prefix, local name and type name. Dollar signs and apostrophes are
 * removed, a ':' separates name part from type part, and a '!' drops the text before it, kept as
 * the prefix only in the name part. For "lib!Foo:pkg!Baz.Qux" the prefix is "lib", the local name
 * "Foo" and the type "BazQux".
 */
package unnamed;

/**
 * A helper for parsing resource paths and names.
 */
public class ResourceNameParser
{
    String typeName;
    String localName;
    String prefix;

    public ResourceNameParser(String pnameX)
    {
        parse(pnameX);
    }

    private void parse(String pname)
    {
        // Strip "$" and "'".
        pname = replaceAll(replaceAll(pname, "$"),"'");
        
        String[] names = split(pname);
        prefix = names[0];
        localName = names[1];
        typeName = names[2];
        // Without a ':' there is no type part, so the type falls back to the local name before
        // dots are stripped.
        if (typeName == null)
            typeName = localName;
        
        typeName = replaceAll(typeName, ".");
        
    }
    
    private String[] split(String pname)
    {
        String[] split = new String[3];
        int columnPos = pname.indexOf(':');
        if (columnPos >= 0)
        {
            String namePart = pname.substring(0, columnPos);
            String typePart = pname.substring(columnPos + 1);
            int atPos = namePart.indexOf('!');
            if (atPos >= 0)
            {
                // we have a package name
                split[0] = namePart.substring(0, atPos);
                split[1] = namePart.substring(atPos + 1);
            }
            else
                split[1] = namePart;
            atPos = typePart.indexOf('!');
            if (atPos >= 0)
                split[2] = typePart.substring(atPos + 1);
            else
                split[2] = typePart;
        }
        else
        {
            int atPos = pname.indexOf('!');
            if (atPos >= 0)
            {
                // we have a package name
                split[0] = pname.substring(0, atPos);
                split[1] = pname.substring(atPos + 1);
            }
            else
                split[1] = pname;
        }
        return split;
    }

    public String getLocalName()
    {
        return localName;
    }
    
    /**
     * Matching is literal text, not a regular expression, so "$" and "." stand for themselves.
     */
    public String replaceAll(String pstr, String pchars)
    {
        return replaceAll(pstr, pchars, "");
    }
    
    public String replaceAll(String pstr, String pchars, String withStr)
    {
        StringBuffer val = new StringBuffer(pstr);
        int pos = -1;
        // indexOf treats the starting -1 as 0, and scanning resumes at the replaced position, so
        // adjacent matches such as "$$" are both removed.
        while ((pos = val.toString().indexOf(pchars, pos)) > -1)
        {
            val.replace(pos, pos+pchars.length(), withStr);
        }
        return val.toString();
    }

	public boolean isValid() 
	{
		// A name with no ':' and no dots, such as "Foo", is invalid, while "a.b" gives type "ab"
		// and passes.
		return localName != null && typeName != null && !localName.equals(typeName);
	}
}
