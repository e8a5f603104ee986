/*
 * Pairs a namespace URI with a local name, with value equality. getInstance interns pairs in a
 * static map, so equal pairs requested through it return one shared instance.
 */
package unnamed;

import java.util.HashMap;

public final class QualifiedName {

    private static HashMap instances = new HashMap();

    private final String localName;
    private final String namespaceUri;

    public QualifiedName(String namespaceUri, String localName) {
        this.localName = localName;
        this.namespaceUri = namespaceUri;
    }

    public static QualifiedName getInstance(String namespaceUri, String localName) {
        // A temporary key is stored as the canonical instance only if no equal key exists;
        // otherwise the stored one is returned and the temporary key is discarded.
        QualifiedName key = new QualifiedName(namespaceUri, localName);
        if (instances.get(key) == null) {
            instances.put(key, key);
        }
        return (QualifiedName) instances.get(key);
    }

    private static int computeHash(String namespaceUri, String localName) {
        // Null parts hash as 0, which stays consistent with equals, where two null parts compare
        // equal.
        int result = namespaceUri != null ? namespaceUri.hashCode() : 0;
        result = 31 * result + (localName != null ? localName.hashCode() : 0);
        return result;
    }

    public String getLocalName() {
        return localName;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QualifiedName)) {
            return false;
        }
        QualifiedName other = (QualifiedName) o;
        return (localName == null ? other.localName == null : localName.equals(other.localName))
                && (namespaceUri == null ? other.namespaceUri == null : namespaceUri.equals(other.namespaceUri));
    }

    @Override
    public int hashCode() {
        return computeHash(namespaceUri, localName);
    }

    @Override
    public String toString() {
        // Shows only the local name, so names differing only in namespace print alike.
        return "XPOIFullName: " + localName;
    }
}
