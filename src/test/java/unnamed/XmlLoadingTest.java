/*
 * Checks that XmlParser binds XML element text onto the public fields of the object passed to it.
 * Repeated elements become arrays, and nested elements become nested records. A broken document
 * raises ConfigException. The real settings and resources files are read from a path relative to
 * the working directory. Some of these parses write to static fields of AppConfig.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Canvas;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.junit.Test;

/**
 * XML loading through XmlParser: the settings and resources files the start reads, a parse error,
 * and nested arrays of records. Runs from the classes folder, where peldevex/resources/ resolves.
 */
public class XmlLoadingTest {

	private static final String RESOURCES = "peldevex/resources/";

	@Test
	public void configFillsAppConfigStatics() throws Exception {
		// repeated elements add to the arrays: start from none, as the program does
		AppConfig.HTTPServers = null;
		AppConfig.EDITABLE_PLAYLIST = null;
		// Parsing into an AppConfig instance fills AppConfig's static fields, which the assertions
		// then read directly.
		XmlParser.parse(new InputSource(new FileInputStream(RESOURCES + "config.xml")), new AppConfig());
		assertTrue(AppConfig.minLogLevel >= 1000);
		assertEquals("http://127.0.0.1:8080/", AppConfig.HTTPServers[0]);
		assertEquals(1, AppConfig.EDITABLE_PLAYLIST.length);
		assertEquals(60000000000L, AppConfig.EDITABLE_PLAYLIST[0].EDITABLE_PLAYLISTS_MEDIA_TIME);
		assertEquals("editorobjects.xml", AppConfig.EDITOR_OBJECTS);
	}

	@Test
	public void resourcesBuildRegionsAndFonts() throws Exception {
		AppConfig.RESOURCES_PATH = RESOURCES;
		ImageLoader.initTracker(new Canvas());
		ComposedItem c = new ComposedItem();
		XmlParser.parse(new InputSource(new InputStreamReader(new FileInputStream(RESOURCES + "resources.xml"), "UTF-8")), c, "");
		assertEquals("_attr_", ObjectXmlHandler.getAttributePrefix());

		// The repository is built from the parsed composites. loadResources then makes the images
		// and fonts that are looked up by name.
		CompositeResources repo = new CompositeResources(c);
		repo.loadResources(c);
		ScalableImage selection = repo.getImage("main_selection");
		assertEquals(10, selection.getWidth());
		assertEquals(50, selection.getHeight());
		assertEquals(540, repo.getImage("message_screen_bg").getWidth());
		FontKerningTable big = repo.getFont("BigWhiteFont");
		assertEquals("BigWhiteFont", big.fontName);
		assertTrue(big.sprites[big.indexOfChar('x')].getWidth() > 0);
		assertNotSame(big, repo.getFont("SmallWhiteFont"));
		assertEquals("FontSet1", repo.getFont("FontSet1").fontName);
	}

	@Test
	public void malformedFileGivesConfigException() throws Exception {
		try {
			// The title element is closed by a tag that doesn't match it, so the parse has to
			// fail.
			XmlParser.parse(new InputSource(new StringReader("<TitleState><title>1</gpr></TitleState>")), new TitleState());
			fail("no ConfigException");
		} catch (ConfigException e) {
			// expected
		}
	}

	@Test
	public void nestedArrayOfRecordsBinds() throws Exception {
		ComposedItem c = new ComposedItem();
		// Two composite elements give an array of length 2. The second image leaves out its width.
		XmlParser.parse(new InputSource(new StringReader("<ComposedItem>"
				+ "<composite><name>A</name><image><name>r1</name><width>7</width></image><image><name>r2</name></image></composite>"
				+ "<composite><name>B</name></composite></ComposedItem>")), c);
		assertEquals(2, c.composite.length);
		assertEquals("B", c.composite[1].name);
		assertEquals(2, c.composite[0].image.length);
		assertEquals("r2", c.composite[0].image[1].name);
		assertEquals(7, c.composite[0].image[0].width);
	}
}
