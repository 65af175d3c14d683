/*
 * A timed event that, once its end time passes, sets the horizontal and vertical flip of its
 * parent graphic object and queues the parent for redrawing. The two flags come from optional
 * integer tokens in the argument string, can also be set directly, and toString writes them back
 * out. render is called with successive times, and its return value tells whether the event is
 * still pending, running or finished.
 */
package unnamed;

import java.awt.Graphics2D;

public class FlipTransition extends TimedEvent
{
	private boolean flippedH = true;
	private boolean flippedV = true;

	private Flippable target;

	public FlipTransition()
	{}

	/**
	 * Reads up to two integer tokens from tokenizer. The first sets flippedH and the second sets
	 * flippedV; 0 means false and any other integer means true.
	 */
	public FlipTransition( GraphicObject obj, String args )
	{
		super( obj, args );
		// obj must implement Flippable or this cast throws ClassCastException; setParent repeats
		// the cast whenever the parent is replaced.
		target = (Flippable)obj;

		for ( int i = 0; i < 2 && tokenizer.hasMoreElements(); i++ )
			switch ( i )
			{
				case 0:
					// The token is consumed before it is parsed, so a non-integer token is skipped
					// with a printed stack trace, its flag keeps the default true, and the loop
					// moves on to the next token.
					try
					{ int architecture = Integer.valueOf( tokenizer.nextToken() ).intValue();
						if ( architecture == 0 )
							flippedH = false;
						else
							flippedH = true;
					}
					catch ( NumberFormatException e )
					{ e.printStackTrace();
					}
					break;
				case 1:
					try
					{ int endianness = Integer.valueOf( tokenizer.nextToken() ).intValue();
						if ( endianness == 0 )
							flippedV = false;
						else
							flippedV = true;
					}
					catch ( NumberFormatException e )
					{ e.printStackTrace();
					}
					break;
			}
	}

	public String getKindName()
	{
		return "FLIP";
	}

	// Returns 2 before the start time, 1 while running or when the flip is applied, 0 afterwards.
	public int render( long prevTime, long curTime, Graphics2D graphics2D )
	{
		if ( curTime < startTime )
			return 2;

		// Every call at or after startTime asks the parent to redraw, including calls after the
		// flip has been applied.
		parent.setRedraw( true );

		if ( curTime >= endTime )
		{
			// Only a call that finds active set applies the flip, clears the parent if it is not
			// yet cleared and adds it to renderer.sortedRects; clearing active makes later calls
			// return 0.
			if ( active )
			{
				active = false;
				target.setFlipped( flippedH, flippedV );

				if ( !parent.isCleared() )
					parent.clear( graphics2D );
				renderer.sortedRects.add( parent );

				return 1;
			}
			return 0;
		}
		return 1;
	}

	public String toString()
	{
		// For example, base text "T" with flippedH true and flippedV false gives "T,1,0", the same
		// 0/1 form the constructor parses.
		StringBuffer formatted = new StringBuffer( super.toString() );

		formatted.append( "," );
		if ( flippedH )
			formatted.append( 1 );
		else
			formatted.append( 0 );

		formatted.append( "," );
		if ( flippedV )
			formatted.append( 1 );
		else
			formatted.append( 0 );

		return formatted.toString();
	}

	public void setFlipped( boolean flippedH, boolean flippedV )
	{
		this.flippedH = flippedH;
		this.flippedV = flippedV;
	}

	public void setParent( GraphicObject parent )
	{
		super.setParent( parent );
		target = (Flippable)parent;
	}
}
