/*
 * Gives each new instance an id from a shared counter starting at 1.
 */
package unnamed;

public class InstanceCounter
{
    final int instanceId;
    
    InstanceCounter()
    {
        instanceId = (idCounter++);
    }
    
    private static int idCounter = 1;
}
