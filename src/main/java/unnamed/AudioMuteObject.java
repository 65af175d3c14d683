/*
 * Mutes or unmutes the shared movie player's audio when played, and draws nothing; its one integer
 * parameter, parsed from the token stream or set directly, picks the direction.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.media.GainControl;

public class AudioMuteObject extends GraphicObject implements Playable{
	public int muteLevel = MUTE_SOUND;
	public static final int MUTE_SOUND = 0;
	public static final int UNMUTE_SOUND = 1;
	/**
	 * Captured once per object from the singleton; play() does nothing while its
	 * primaryGainControl is still null.
	 */
	public MoviePlayer playBackHandler =  MoviePlayer.getInstance();
	public AudioMuteObject(String params){
		super(params);
		// A missing or non-numeric token leaves muteLevel at MUTE_SOUND; a bad token only prints a
		// stack trace.
		if(stk.hasMoreTokens()) {
			try {
				muteLevel = Integer.parseInt(stk.nextToken());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	public AudioMuteObject(int muteLevel){
		this.muteLevel = muteLevel;
	}
	public String getHelpMessage(){
		return "Mute and unmute the background video";
	}
	public String getPlayParam(){
		return String.valueOf(muteLevel);
	}
	public void setPlayParam(String playParam){
		// Unlike the string constructor, a non-numeric value throws NumberFormatException here.
		muteLevel = Integer.parseInt(playParam);
	}
	public int getObjectEditletsFlags() {
		return 4096;
	}
	public String getObjectTypeName() {
		return "AUDIO";
	}
	public Rectangle render(Graphics2D g2d) {
		return drawRect;
	}
	public void play(){
		// Values other than 0 and 1 match no case and leave the sound untouched.
		switch (muteLevel){
			case MUTE_SOUND:{
				// Mute lowers dB by 1 and level by 0.10 before muting, and unmute undoes both
				// after unmuting, so a mute then unmute takes level 0.5 to 0.4 and back to 0.5.
				if(playBackHandler.primaryGainControl != null){
					((GainControl) playBackHandler.primaryGainControl).setDB(((GainControl) playBackHandler.primaryGainControl).getDB() - 1);
					((GainControl) playBackHandler.primaryGainControl).setLevel(((GainControl) playBackHandler.primaryGainControl).getLevel() - .10f);
					((GainControl) playBackHandler.primaryGainControl).setMute(true);
				}
			}
				break;
			case UNMUTE_SOUND:{
				if (playBackHandler.primaryGainControl != null){
					((GainControl) playBackHandler.primaryGainControl).setMute(false);
					((GainControl) playBackHandler.primaryGainControl).setDB(((GainControl) playBackHandler.primaryGainControl).getDB() + 1);
					((GainControl) playBackHandler.primaryGainControl).setLevel(((GainControl) playBackHandler.primaryGainControl).getLevel() + .10f);
				}
			}
		}
	}
	public String toString() {
		return super.toString();
	}
	/**
	 * @return the muteLevel
	 */
	public int getMuteLevel() {
		return muteLevel;
	}
	/**
	 * @param muteLevel the muteLevel to set
	 */
	public void setMuteLevel(int muteLevel) {
		this.muteLevel = muteLevel;
	}
	@Override
	public String getObjectDisplayName() {
		return "movie audio";
	}
	@Override
	public Rectangle renderBase(Graphics2D g2d) {
		return null;
	}
}
