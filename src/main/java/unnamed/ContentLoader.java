package unnamed;

import java.awt.Color;
import java.awt.Polygon;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.havi.ui.HSound;

/**
 * The editor's object catalogue, read at start from the file AppConfig.EDITOR_OBJECTS names
 * (under RESOURCES_PATH) onto the static fields below: still images, animated templates and
 * sound effects (MenuEntry: id, palette icon region, display name, and the file: a region, a
 * group of frames, a sound file), and the polygon shapes by id. It also builds the objects the
 * palette creates. Regions are looked up when used, since resources load after this.
 */
public class ContentLoader implements FileRecord
{
	public static MenuEntry[] stillobject = new MenuEntry[0];

	public static MenuEntry[] animatedobject = new MenuEntry[0];

	public static MenuEntry[] soundeffect = new MenuEntry[0];

	public static PolygonShape[] polygon = new PolygonShape[0];

	/** Loaded sound effects by id; only on the player. */
	private static Hashtable sounds = new Hashtable();

	/**
	 * A polygon shape: its id (the palette type), name, fill colour and points.
	 */
	public static class PolygonShape implements FileRecord
	{
		public int id;
		public String displayname;
		public int color;
		public int[] x;
		public int[] y;
	}

	/**
	 * Parse errors are printed; what was read stays.
	 */
	public static void loadObjectsFromXML()
	{
		FileInputStream in = null;
		try {
			in = new FileInputStream(AppConfig.RESOURCES_PATH + AppConfig.EDITOR_OBJECTS);
			XmlParser.parse(new InputSource(in), new ContentLoader());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		Logger.logAt("Editor objects: " + stillobject.length + " stills, " + animatedobject.length
				+ " animated, " + soundeffect.length + " sounds, " + polygon.length + " polygons", Logger.LEVEL_LOW);
	}

	private static MenuEntry find(MenuEntry[] entries, int id)
	{
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].id == id)
				return entries[i];
		}
		return null;
	}

	private static PolygonShape findPolygon(int id)
	{
		for (int i = 0; i < polygon.length; i++) {
			if (polygon[i].id == id)
				return polygon[i];
		}
		return null;
	}

	public static ScalableImage getStillImageFrame(int id)
	{
		return AppConfig.resourceRepo.getImage(find(stillobject, id).filename);
	}

	public static ScalableImage[] getTemplateAnimationFrames(int id)
	{
		return AppConfig.resourceRepo.getGroup(find(animatedobject, id).filename);
	}

	/**
	 * A fresh copy each time, since the polygon objects move its points.
	 */
	public static Polygon getPolygon(int id)
	{
		PolygonShape p = findPolygon(id);
		return new Polygon(p.x, p.y, p.x.length);
	}

	public static String getPolygonDisplayName(int id)
	{
		return findPolygon(id).displayname;
	}

	/**
	 * Sound effects belong to the player: on PC none is loaded and null is returned.
	 */
	public static HSound getSoundEffectObject(int id) throws Exception
	{
		if (AppConfig.isOnPC) {
			Logger.logAt("Sound effects not supported on PC", Logger.LEVEL_LOW);
			return null;
		}
		HSound sound = (HSound) sounds.get(new Integer(id));
		if (sound == null) {
			sound = new HSound();
			sound.load(AppConfig.RESOURCES_PATH + find(soundeffect, id).filename);
			sounds.put(new Integer(id), sound);
		}
		return sound;
	}

	public static void stopAllSounds()
	{
		for (Enumeration e = sounds.elements(); e.hasMoreElements();) {
			((HSound) e.nextElement()).stop();
		}
	}

	public static void flushSounds()
	{
		for (Enumeration e = sounds.elements(); e.hasMoreElements();) {
			((HSound) e.nextElement()).dispose();
		}
		sounds.clear();
	}

	/**
	 * The shapes and texts of the palette by type: rectangle 41, circle 42, free text 44, arc 45,
	 * text box 46; the polygon shapes (h-arrow 71, balloon 72, v-arrow 77) come from the file.
	 * Each object made here is a copy (getObjectCopy), so it takes the next object index.
	 */
	public static GraphicObject getDefaultObject(int type)
	{
		switch (type) {
		case 41:
			return RectangleShape.getDefault().getObjectCopy();
		case 42:
			return CircleObject.getDefault().getObjectCopy();
		case 44:
			return TextObject2.getDefault().getObjectCopy();
		case 45:
			return ArcShape.getDefault().getObjectCopy();
		case 46:
			return TextBox3.getDefault().getObjectCopy();
		default:
			return new PolygonTextObject(type, new Color(findPolygon(type).color)).getObjectCopy();
		}
	}

	public static GraphicObject getMOPolygon(Polygon p)
	{
		return new PolygonObject(p).getObjectCopy();
	}

	public static GraphicObject getStillObject(Integer id)
	{
		return TemplateObject.getDefault(id.intValue()).getObjectCopy();
	}

	public static GraphicObject getAnimatedObject(Integer id)
	{
		return AnimatedTemplateObject.getDefault(id.intValue()).getObjectCopy();
	}

	public static GraphicObject getDefaultSound(Integer id)
	{
		return new SoundObject(id.intValue()).getObjectCopy();
	}

	/**
	 * A new object from a user template: a copy that is no longer in user-object mode, marked
	 * changed as every new object is, so the next keyframe save records it.
	 */
	public static GraphicObject getUserObjectInstance(GraphicObject template)
	{
		GraphicObject obj = template.getObjectCopy();
		obj.setNormalMode();
		obj.setDirty(true);
		return obj;
	}
}
