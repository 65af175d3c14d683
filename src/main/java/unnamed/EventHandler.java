/*
 * Handler contract: handleEvent takes an Event, int flag and object.
 */
package unnamed;

public interface EventHandler
{
    public boolean handleEvent( Event event , int flag , Object obj ) ;
    public boolean isAvailable() ;
}
