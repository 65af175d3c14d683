package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.havi.ui.HSound;

/**
 * <p>Sound effect object. The effect is obtained from the content loader
 * by its template ID as an HSound</p>
 *
 */
public class SoundObject extends GraphicObject implements Playable {

	/**
	 * The template ID of sound FX we are playing.
	 */
	public int templateID = 0;
	
	/**
	 * The effect that we will play. Obtained from templateID
	 */
	private HSound soundEffect = null;

	/**
	 * The next token, if present, becomes the template ID. A non-numeric token is printed and no
	 * effect is loaded.
	 */
	public SoundObject(String id_code){
		super(id_code);
		if (stk.hasMoreTokens()) {
			try {
				setTemplate(Integer.parseInt(stk.nextToken()));
			} catch (NumberFormatException ne) {
				ne.printStackTrace();
			}
		}
	}
	 
	public SoundObject(int effectTemplate) {
		super();
		setTemplate(effectTemplate);
	}
	
	public int getObjectEditletsFlags() {
		return 0;
	}
	
	public String getPlayParam() {
		return String.valueOf(templateID);
	}
	
	public void setPlayParam(String s) {
		// Unlike the constructor, a bad number here throws to the caller.
		templateID = Integer.parseInt(s);
		setTemplate(templateID);
	}
	
    public Editlet[] getEditlets() {
		return new Editlet[0];
	}
    
    public String getObjectTypeName() {
		return "SOUND";
	}

    /**
     * A sound has no image; its existing rectangle is returned as is.
     */
    public Rectangle render(Graphics2D g) {
		return drawRect;
	}
    
    /**
	 * Plays the sound item this object represents
	 */
	public void play(){
		if (soundEffect!=null) {
				soundEffect.play();
		}
	}

	public String toString() {
		return super.toString();
	}
	
	/**
	 * If loading fails, templateID still changes but the previously loaded effect stays in place.
	 */
	public void setTemplate(int effectTemplate) {
		templateID = effectTemplate;
		try {
			soundEffect = ContentLoader.getSoundEffectObject(effectTemplate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getObjectDisplayName() {
		return "snd"+objectIndex;
	}
	
	public Rectangle renderBase(Graphics2D g) {
		return null;
	}
	
}
