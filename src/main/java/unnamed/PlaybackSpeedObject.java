/*
 * Graphic object that draws nothing and, when played, sets the movie player's rate to its stored
 * speed factor. The speed comes from an optional extra token of the serialized string or is given
 * directly, and passes as text through getPlayParam and setPlayParam.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class PlaybackSpeedObject extends GraphicObject implements Playable{
	
	public float playbackSpeed = 1.0f;

	public PlaybackSpeedObject(String str){
		super(str);
	
		// A missing token leaves the default 1.0; a malformed one is printed as a stack trace and
		// also leaves 1.0.
		if(stk.hasMoreTokens())
			try {
				playbackSpeed = Float.parseFloat(stk.nextToken());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
	}
	
	public PlaybackSpeedObject(float playbackSpeed){
		this.playbackSpeed = playbackSpeed;
	}
	
    public String getHelpMessage() { return "Change the speed of the background video";}
	public String getPlayParam(){ return String.valueOf(playbackSpeed); }
	/**
	 * Unlike the constructor, a malformed value here throws NumberFormatException.
	 */
	public void setPlayParam(String param){ playbackSpeed = Float.parseFloat(param); }
    public int getObjectEditletsFlags(){ return 8192; }
	public String getObjectTypeName() {return "PLAYSPEED"; }
	public Rectangle render(Graphics2D g) { return drawRect; } //does nothing it just changes the framerate when playing back
	public void play(){ MoviePlayer.getInstance().setRate(playbackSpeed); }
	public String toString(){ return super.toString(); }
	public float getPlaybackSpeed() {
		return playbackSpeed;
	}

	public void setPlaybackSpeed(float sPreviewSpeed) {
		playbackSpeed = sPreviewSpeed;
	}
    public Rectangle renderBase(Graphics2D g){ return null; }
	
    public String getObjectDisplayName() {
        return "playback speed";
    }
}
