/*
 * Thread whose getContextClassLoader returns the calling thread's loader unless the call comes
 * from this thread itself.
 */
package unnamed;

public class ContextLoaderThread extends ThreadBase {

    public ContextLoaderThread() {
        
        super(null);
    }

    @Override
    public ClassLoader getContextClassLoader() {
        
        return Thread.currentThread() == this ? super.getContextClassLoader() : Thread.currentThread().getContextClassLoader();
    }
}
