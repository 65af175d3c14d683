/*
 * Reads key events from a socket, one comma-separated text line per event, and posts key presses
 * to NotificationController. run opens a reader on the socket's input and loops while running.
 * Each line is parsed into an event id, a time, the modifiers, a key code and an optional char
 * code, and turned into a KeyEvent whose source is the PC window or BluRayApp.mainScene. Only
 * KEY_PRESSED events are posted, with the key code as the notification type. A parse failure, end
 * of stream or I/O error closes the reader and the socket and ends the loop. stop does the same
 * from outside; closing the socket makes a blocked readLine fail with an IOException.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.StringTokenizer;

import peldevex.simulation.PCStarter;

public class SocketKeyReader implements Runnable {

	public  Socket socket;
	public  BufferedReader reader;

	private boolean running = false;

	public SocketKeyReader(Socket socket)
	{
		this.socket = socket;
	}

	public void stop()
	{
		Logger.logAt("KILLLINGGGG", Logger.LEVEL_LOW);
		running = false;
		// Closing errors are ignored, and reader may still be null if run has not opened it yet.
		try 		{ reader.close();		      } catch (Exception e)  { }
		try 		{ socket.close();		      } catch (Exception ee) { }
	}

	public void run()
	{
		try
        {
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			running = true;
		} catch (IOException e1)
		{
			e1.printStackTrace();
			running = false;
			try {
				if(reader != null)
					reader.close();
				if(socket != null)
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}


		while(running)
		{
			try
			{


				String line = null;
				Logger.logAt("In while", Logger.LEVEL_LOW);
				// At end of stream readLine returns null; the tokenizer then throws
				// NullPointerException, which the catch below treats like bad input and closes the
				// connection.
				line = reader.readLine();
				int id = -1;
				long dateTime = -1;
				int modif = 0;
				int keycode = -1;

				char ch = KeyEvent.CHAR_UNDEFINED;

				try
				{
					Logger.logAt("line read  " + line, Logger.LEVEL_LOW);
					StringTokenizer tkn = new StringTokenizer(line, ",");

						// For a line of four tokens such as 401,5,0,65, keycode becomes 65, and ch
						// stays CHAR_UNDEFINED because there is no fifth token.
						id = Integer.parseInt(tkn.nextToken());
						dateTime = Long.parseLong(tkn.nextToken());
						modif = Integer.parseInt(tkn.nextToken());
						keycode = Integer.parseInt(tkn.nextToken());
						if(tkn.hasMoreTokens())
							ch =  (char) Integer.parseInt(tkn.nextToken());

				} catch (Exception e)
				{
					try
					{
						if(reader != null)
							reader.close();
						if(socket != null)
						socket.close();
					} catch (IOException e1)
					{
						e1.printStackTrace();
					}
					running = false;
					Logger.logAt("CLOSSSSSEEEEED", Logger.LEVEL_LOW);

					// running is now false, so continue leaves the loop.
					continue;
				}

				Logger.logAt(keycode + "   " + dateTime, 1500);

				System.out.println(ch + "  " + keycode);

				KeyEvent evt;
				// The event is stamped with the local current time; the parsed time is only
				// logged.
				if(AppConfig.isOnPC)
				   evt = new KeyEvent(PCStarter.instance,id,System.currentTimeMillis(),modif,keycode,ch);
				else
				   evt = new KeyEvent(BluRayApp.mainScene,id,System.currentTimeMillis(),modif,keycode,ch);
				System.out.println(keycode);

				 // Only the key code and the KeyEvent are posted, as the notification type and its
				 // data.
				 if(id == KeyEvent.KEY_PRESSED)
				{
					KeyEventMessage message = new KeyEventMessage(this);

					// init message
					message.code = keycode;
					message.event = evt;
					NotificationController.getInstance().postEvent(message.code, message.event);
				}

				System.out.println(keycode);

			} catch (IOException e)
			{
				try
				{
					if(reader != null)
						reader.close();
					if(socket != null)
					socket.close();
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}
				running = false;
				Logger.logAt("CLOSSSSSEEEEED", Logger.LEVEL_LOW);
			}
		}
		Logger.logAt("!!!!CLOSSSSSEEEEED", Logger.LEVEL_LOW);


	}

	/**
	 * Carries the code and event of a pressed key that is posted
	 * to the notification controller.
	 */
	private class KeyEventMessage {
		/**
		 * the owner of the message
		 */
		public final SocketKeyReader owner;

		/**
		 * the code of the key
		 */
		public int code;
		public KeyEvent event;

		/**
		 * Sole constructor
		 *
		 * @param owner
		 * 		the owner of the message
		 */
		private KeyEventMessage(SocketKeyReader owner) {
			this.owner = owner;
		}
	}

}
