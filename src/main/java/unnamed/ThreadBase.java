package unnamed;

/**
 * Base of ContextLoaderThread: a thread made with the Runnable it runs.
 */
public class ThreadBase extends Thread
{
	public ThreadBase(Runnable target)
	{
		super(target);
	}
}
