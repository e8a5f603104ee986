/*
 * Holds a path as an array of non-empty name components, built by copying a parent path and
 * appending extra components. Equality is componentwise, the hash is cached, and toString joins
 * the components with the platform separator after a leading one.
 */
package unnamed;

import java.io.File;

public class FilePath
{
    private int cachedHash;
    private String[] components;
    
    public FilePath() {
        this.cachedHash = 0;
        this.components = new String[0];
    }
    
    /**
     * A null extra just copies the parent. A null or empty component throws
     * IllegalArgumentException.
     */
    public FilePath(final FilePath filePath, final String[] extra) {
        this.cachedHash = 0;
        if (extra == null) {
            this.components = new String[filePath.components.length];
        }
        else {
            this.components = new String[filePath.components.length + extra.length];
        }
        for (int i = 0; i < filePath.components.length; ++i) {
            this.components[i] = filePath.components[i];
        }
        if (extra != null) {
            for (int j = 0; j < extra.length; ++j) {
                if (extra[j] == null || extra[j].length() == 0) {
                    throw new IllegalArgumentException("components cannot contain null or empty strings");
                }
                this.components[filePath.components.length + j] = extra[j];
            }
        }
    }
    
    public int getComponentCount() {
        return this.components.length;
    }
    
    public String getComponent(final int index) {
        return this.components[index];
    }
    
    @Override
    public boolean equals(final Object o) {
        // Only the exact same class compares equal, so a subclass instance never equals a plain
        // FilePath.
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        if (this == o) {
            return true;
        }
        final FilePath filePath = (FilePath)o;
        if (filePath.components.length != this.components.length) {
            return false;
        }
        for (int i = 0; i < this.components.length; ++i) {
            if (!filePath.components[i].equals(this.components[i])) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // The hash is the sum of the component hashes, so it ignores order. A total of 0 is
        // recomputed on each call, because 0 also marks "not yet computed".
        if (this.cachedHash == 0) {
            for (int i = 0; i < this.components.length; ++i) {
                this.cachedHash += this.components[i].hashCode();
            }
        }
        return this.cachedHash;
    }
    
    @Override
    public String toString() {
        // Example: components "a" and "b" give "/a/b" where the separator is '/'; no components
        // give just "/".
        final StringBuffer sb = new StringBuffer();
        final int componentCount = this.getComponentCount();
        sb.append(File.separatorChar);
        for (int i = 0; i < componentCount; ++i) {
            sb.append(this.getComponent(i));
            if (i < componentCount - 1) {
                sb.append(File.separatorChar);
            }
        }
        return sb.toString();
    }
}
