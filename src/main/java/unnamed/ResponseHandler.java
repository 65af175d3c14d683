package unnamed;

/**
 * Event handler that stores the action of the pressed button as the dialog result
 *
 * @see MessageDialog
 * @see EventHandler
 */
public class ResponseHandler implements EventHandler
{
	private MessageDialog resultHolder;
	private boolean resultReady = false;

	/**
	 * Callback method for this class, listening for the action of the button
	 *
	 * @param event - the button, which triggered this event
	 * @param code - the code of the event
	 * @param value - the value, which this event may contain
	 *
	 * @return boolean - true if the event has been handled, otherwise false
	 */
	public boolean handleEvent(Event event, int code, Object value)
	{
		// Code 5 stores the button's action in the dialog and wakes threads waiting on
		// ResultDialog.lock. After that, getResult returns null. Any other code clears the ready
		// flag.
		if (code == 5)
		{
			resultHolder.setResult(((ActionButton) event).getAction());
			//wake up the threads waiting for the result
			synchronized(ResultDialog.lock)
			{
				resultHolder = null;
				ResultDialog.lock.notifyAll();
			}
			resultReady = true;
			return true;
		}

		resultReady = false;
		return false;
	}

	/**
	 * Checks if this result have been handled
	 *
	 * @return true if handled
	 * @see EventHandler#isAvailable()
	 */
	public boolean isAvailable()
	{
		return resultReady;
	}

	public MessageDialog getResult()
	{
		return resultHolder;
	}

	public void setResult(MessageDialog dlg)
	{
		resultHolder = dlg;
	}
}
