package unnamed;

/**
 * Marker interface for delete confirmations.
 */
public interface DeleteConfirmable extends Confirmable
{

}
