package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Level 1 (Level1Setup over BaseGame): one frame of the game logic for walking, climbing, a pickup
 * and touching an enemy. Frames run through render, which runs updateGame once per beat.
 */
public class GameTest {
	static Canvas source = new Canvas();
	Level1Setup level;
	long beat = 0;

	@BeforeClass
	public static void loadResources() {
		AppConfig.RESOURCES_PATH = "peldevex/resources/";
		AppConfig.isOnPC = false; // no window to sync
		ImageLoader.initTracker(source);
		BufferedImage back = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
		BluRayApp.backBuffer = back;
		BluRayApp.backBufferGraphics = back.createGraphics();
		BluRayApp.secondBufferGraphics = back.createGraphics();
		BluRayApp.overlayGraphics = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB).createGraphics();
		new BluRayApp().loadResources();
	}

	/** A fresh level whose player has fallen from its start onto the bottom floor. */
	@Before
	public void setUpLevel() {
		level = new Level1Setup();
		level.setup(null);
		int y;
		do {
			y = level.player.getY();
			frame();
		} while (level.player.getY() != y && beat < 50);
		assertEquals(level.floors[0].getY() - level.player.getHeight() + 10, level.player.getY());
	}

	void frame() {
		level.render(beat++, BluRayApp.backBufferGraphics);
	}

	void press(int keyCode) {
		level.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void rightKeyWalksTenPixelsAFrame() {
		int x = level.player.getX();
		press(KeyEvent.VK_RIGHT);
		frame();
		assertEquals(x + 10, level.player.getX());
		assertEquals(AnimatedSprite.STATE_WALK_RIGHT, level.player.getCurrent_state());
	}

	@Test
	public void upKeyOnALadderClimbsTenPixels() {
		LadderSprite ladder = level.ladders[5]; // from the bottom floor up to the next
		level.player.setX(ladder.getX() + 5);
		int y = level.player.getY();
		press(KeyEvent.VK_UP);
		frame();
		assertEquals(ladder.getX(), level.player.getX());
		assertEquals(y - 10, level.player.getY());
		assertEquals(AnimatedSprite.STATE_CLIMBING, level.player.getCurrent_state());
	}

	/** Each pickup touched vanishes and adds a quarter to the meter; four start power mode. */
	@Test
	public void pickupsVanishAndFillTheMeter() {
		int[] away = {0, 2, 3, 4}; // not the bong, which lies on the first enemy's path
		for (int i = 0; i < 4; i++) {
			ItemPickupBot pickup = level.movingEnemies[away[i]];
			level.player.setX(pickup.getX());
			level.player.setY(pickup.getY() + pickup.getHeight() / 2 - level.player.getHeight() + 30);
			frame();
			assertFalse(pickup.isVisible());
			assertEquals(0.25f * (i + 1), level.powerMeter.getPercent(), 0.001f);
		}
		frame();
		assertTrue(level.powerMode);
		assertTrue(level.bonusSprite.isVisible());
	}

	/** Outside power mode an enemy kills the player, who then falls. */
	@Test
	public void touchingAnEnemyKillsThePlayer() {
		ItemPickupBot enemy = level.enemyTemplates[0];
		level.player.setX(enemy.getX());
		level.player.setY(enemy.getY() + enemy.getHeight() / 2 - level.player.getHeight() + 20);
		frame();
		assertTrue(level.player.isDead());
		int y = level.player.getY();
		frame();
		assertTrue(level.player.getY() > y);
	}
}
