/*
 * Contract for any object that exposes its contents as a raw List.
 */
package unnamed;

import java.util.List;

public interface ItemSource
{
    List getItems();

}
