/*
 * Script command that seeks the movie player to a stored media time when executed; toString writes
 * the base state followed by that time.
 */
package unnamed;

import java.util.HashMap;

/**
 * COUNTJUMP command: the last token is the media time passed to setMediaTime.
 */
public class CountJumpCommand extends ReceiverObject
		 {

	public long jumpCount;

	public long getJumpCount() {
		return jumpCount;
	}

	public void setJumpCount(long jumpCount) {
		this.jumpCount = jumpCount;
	}

	public CountJumpCommand() {
		//empty constructor
	}
	public CountJumpCommand( String line, HashMap caller) {
		super(line,caller);
		 // Parses the first token left after the base constructor as a long; a non-numeric token
		 // throws NumberFormatException.
		 jumpCount = Long.parseLong(tokenizer.nextToken());
	}
	public void execute() {
		MoviePlayer.getInstance().setMediaTime(jumpCount);

	}

	public String getTypeName() {
		return "COUNTJUMP";
	}

	public String toString() {
		StringBuffer buf = super.appendState();
		buf.append(this.jumpCount);
		return  buf.toString();
	}

}
