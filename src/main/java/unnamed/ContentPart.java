/*
 * Marker type that adds no members to StreamSource.
 */
package unnamed;

public interface ContentPart extends StreamSource
{
	
}
