package unnamed;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

/**
 * Base class for all levels
 * 
 * Implements the movement of sprites and the reaction to keys
 *
 */
public abstract class BaseGame extends KeyAdapter implements Renderer {
	/**
	 * This is the object that writes out what is to be drawn on the TV screen to the correct x,y co-ord
	 */

	public SceneRenderer renderer = SceneRenderer.getInstance();

	// Sprites/Backgrounds for each sublevel
	
	/**
	 * Array of all the ladders that shall be built
	 */
	public LadderSprite  ladders[];
	
	
	/**
	 * The platforms of the level
	 */
	public BuildingObject platforms[];
	
	/**
	 * All the Floors that have to be built for the level
	 */
	public FloorStrip floors[];
	
	/**
	 * Templates the enemies are cloned from
	 */
	public ItemPickupBot enemyTemplates[];
	
	/**
	 * A list the holds all the enemies on the board currently
	 */
	public ArrayList activeEnemies;
	
	/**
	 * Enemies that move along their paths at climbing speed and feed the power meter when touched
	 */

	public ItemPickupBot movingEnemies[];
	
	public ScalableImage decorations[];
	
	/**
	 * Is true when power-mode is on
	 */
	public boolean powerMode;		
	/**
	 * The player sprite
	 */
	public DaleActor player;

	/**
	 * Used to decide how many frames are needed to update the logic and the last known time
	 * So lastBeatTime to beat is the time span
	 */
	public long lastBeatTime;
	
	/*
	 * When true the game logic runs once for every beat since the last frame
	 */
	public boolean frameSkipEnabled = true;
	
	//slows down the game (delay in millis per frame)
	public int gameSpeed = 0;
	public String levelName;
	
	
	
	
	
	//Used so the key events can store the keys that have been pressed and we can process them on the reception of an animation tick
	public boolean inputHeld=false;
	public int verticalInput=0;
	public ArrayList frameEvents;
	
	
	/**
	 * The min X co-ordinate that we shall allow the character to move at. So jumpman can't move off screen
	 */
	public int minX;
	
	/**
	 * the max X co-ordinate that we shall let Jumpman go
	 */
	public int maxX;

	/**
	 * -1,0 or 1 depending on left,none or right
	 */
	public int horizontalDirection=0;
	
	/**
	 * Min amount of ticks between spawns of enemies
	 */
	public int minSpawnDelay=100;
	
	/**
	 * Max amount of ticks between spawns of enemies
	 */
	public int maxSpawnDelay=200;
	
	/**
	 * Tick at which the next enemy is let onto the playing field
	 */
	public int nextSpawnTick=0;
	/**
	 * Tells how many frames we have left of the jump. Starts at the length of jumpArc
	 */
	public int jumpFrames=0;
	
	/**
	 * Falling speeds, used one after the other while gravity applies
	 */
	public static int[] jumpSpeeds = {5,10,20,30,40};
	/**
	 * Vertical steps of a jump, read from the end to the start.
	 * -ve numbers move up (Since 0 is the top of the screen)
	 */
	public static int[] jumpArc = {35, 25, 25, 20, 10, 5,0, -5, -10, -20, -25, -25, -35};
	
	//Speed Variables
	/**
	 * How much we add to each enemy in a step
	 */
	public int step = 0;
	
	/**
	 * Index into jumpSpeeds while falling. Incremented every frame
	 */
	public int jumpSpeedIndex;
	
	/**
	 * How much an active enemy moves per frame
	 */
	public int enemySpeed=10;
	
	/**
	 * How much a moving enemy moves per frame
	 */
	public int climbSpeed=2;
	
	/**
	 * Contains the state of the sprite
	 */
	public Integer playerState = AnimatedSprite.STATE_IDLE;
	
	/**
	 * Name of background picture to load
	 */
	public String backgroundName;
	
	/**
	 * How many ticks have passed
	 */
	public int tickCount = 0;
	
	/**
	 * Measures "power"; when full, power mode is switched on
	 */
	public MeterWidget powerMeter;
	
	/*
	 * Picture of bonus to display when the meter has been filled up
	 */
	public BuildingObject bonusSprite;

	/*
	 * Second hidden sprite, created alongside the bonus sprite
	 */
	public BuildingObject extraSprite;
	
	/**
	 * These are the keys that are currently held down
	 */
	public boolean[] keyStates = new boolean[5];

	/**
	 * Linked list to store dead enemies in, before being recycled
	 */
	public LinkedList recycledEnemies;
	
	/**
	 * Random Number generator to determine when to submit the next enemy, and what enemy to submit
	 */
	public Random random;
	
	/*
	 * Indexer for bonus sprite
	 */
	public int bonusPathIndex;
	
	

	
	/**
	 * Steps run in dependency order: level data and images first, then platforms, enemies, ladders
	 * and floors, then the player and hidden sprites. draw() only renders once all of them exist.
	 * render needs the lists created at the end of this method.
	 */
	public void setup(HashMap resourceList) {
		//Load all the levels information
loadLevelData();
		
		//Init image resources
		initResources();
		
		//Create all the possible platforms
		createPlatforms();
		
		//Create all the enemy items
		createEnemies();
		createLevelObjects();
		
		//Now go through and lay the ladders over the platforms
		createLadders();
		
		//Now create the floor strips over the top of both platforms and ladders

		createFloors();
		
		//Now create any hazards
		createHazards();
		
		//Now create the sprite data onto the game field
		createPlayerSprite();
		
		//Now add the sprites that start off hidden
		createHiddenSprites();
		
		createPowerMeter();
		
		draw();
		
		showSpeedHints();
		//Start off having seen no events
		lastBeatTime=-1;
		
		//Power mode starts off
		powerMode=false;

		frameEvents = new ArrayList();
		activeEnemies = new ArrayList();
		recycledEnemies = new LinkedList();
		// Template 0 itself starts on the field rather than a copy. obtainEnemy never copies
		// index 0, but once hidden it can come back through the recycle list.
		activeEnemies.add(enemyTemplates[0]);
		random = new Random();
		
		

	}
	
	/*
	 * Initialise any sprites that will only be made visible during game play
	 */
	public void createHiddenSprites() {
				
		bonusSprite = new BuildingObject(4,2000,1000);
		bonusSprite.setVisible(false);
		extraSprite = new BuildingObject(4,2000,1000);
		extraSprite.setVisible(false);
	}
	
	public void createPowerMeter() {
		powerMeter = new MeterWidget();
		powerMeter.setX(1500);
		powerMeter.setY(100);
	}
	
	public void draw() {
		renderer.setBackgroundImage(backgroundName);
		// Draw in all the floor pieces
		
		if (floors!=null) {
			for (int i=0;i<floors.length;i++) {
				renderer.renderObject(floors[i]);
			}
		}
		
		if (platforms!=null) {
			for (int i=0;i<platforms.length;i++) {
				renderer.renderObject(platforms[i]);
			}
		}
		
		if(ladders!=null) {
			for (int i=0;i<ladders.length;i++) {
				renderer.renderObject(ladders[i]);
			}
		}
		
		if(decorations!=null) {
			for (int i=0;i<decorations.length;i++) {
				renderer.renderAndRecord(decorations[i]);
			}
		}
		
		renderer.flushDirtyRects();
	}
	

	/**
	 * Clear the sprites, draw them for this beat and run the game logic
	 */
	public ArrayList render(long beat,Graphics2D g)  {
		
		// On the first frame lastBeatTime is set one beat back, so frame skip runs exactly one
		// update.
		if (lastBeatTime==-1) {
			lastBeatTime=beat-1;
		}
		
		// Every sprite is cleared before any is redrawn, so a later clear can't wipe a sprite
		// drawn this frame. A hidden sprite that still needs clearing adds its clear result to
		// frameEvents instead.
		if (!bonusSprite.isCleared()) {
			if (bonusSprite.isVisible()) {
				bonusSprite.clear(g);
			} else {
				frameEvents.add(bonusSprite.clear(g));
			}
		}
		
		for(int i=0;i<movingEnemies.length;i++) {
			if (!movingEnemies[i].isCleared()) {
				if(movingEnemies[i].isVisible()) {
					movingEnemies[i].clear(g);
				} else {
					frameEvents.add(movingEnemies[i].clear(g));
				}
			}			
		}
		
		for (int i=0;i<activeEnemies.size();i++) {
			ItemPickupBot enemy = (ItemPickupBot)activeEnemies.get(i);
			if (!enemy.isCleared()) {
				if (enemy.isVisible()) { 
					enemy.clear(g);
				} else {
					// A hidden enemy moves to the recycle list on its final clear, where
					// obtainEnemy reuses it.
					frameEvents.add(enemy.clear(g));
					activeEnemies.remove(i--);
					recycledEnemies.add(enemy);
				}
			}
		}
		player.clear(g);
		
		for (int i=0;i<movingEnemies.length;i++) {
			if (movingEnemies[i].isVisible()) {
			frameEvents.add(movingEnemies[i].receiveBeat(beat, g, inputHeld));
			}
		}
		
		for (int i=0;i<activeEnemies.size();i++) {
			ItemPickupBot enemy = (ItemPickupBot)activeEnemies.get(i);
			if (enemy.isVisible()) {
				frameEvents.add(enemy.receiveBeat(beat, g, inputHeld));
			}
		}
				
		//Update the player sprite
		frameEvents.add(player.receiveBeat(beat, g, inputHeld));
		
		frameEvents.add(powerMeter.receiveBeat(beat, g, inputHeld));
		
		if (bonusSprite.isVisible()) {
			frameEvents.add(bonusSprite.receiveBeat(beat, g, inputHeld));
		}
		
		// With frame skip on, the logic runs once per beat since the last frame. For example,
		// lastBeatTime 10 and beat 13 run updates 10, 11 and 12.
		if (frameSkipEnabled) {
		for (long i = lastBeatTime; i<beat;i++) {
			updateGame(i);
			
		}
		} else {
			updateGame(beat);
		}
		lastBeatTime=beat;
		
		// The sleep blocks the thread that called render.
		if (gameSpeed>0) {
			try {
				Thread.sleep(gameSpeed); //delay if needed to slow the game down
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return frameEvents;
	}
	
	private void showSpeedHints() {
		// Only 0, 50 and 100 print a hint; these are the only values the 's' key produces.
		switch(gameSpeed) {
		case 0 : Logger.logRight("(S) toggle game speed: normal",1,100000); break;
		case 50 : Logger.logRight("(S) toggle game speed: slow",1,100000); break;
		case 100 : Logger.logRight("(S) toggle game speed: slower",1,100000); break;
		}
		Logger.logRight("(T) toggle frame skip: "+frameSkipEnabled,2,100000);
		
	}
	
	/**
	 * Recycled enemies are reused first and reinitialised. Otherwise a template from index 1 up is
	 * copied: with 4 templates, index 1 to 3. There must be at least two templates, or the modulo
	 * divides by zero.
	 */
	public ItemPickupBot obtainEnemy() {
		if (recycledEnemies.size()>0) {
			ItemPickupBot enemy = (ItemPickupBot)recycledEnemies.removeFirst();
			enemy.initialize();
			return enemy;
			
		} else {
			//Template 0 is reserved, so copy one of the others. A new bot rather than a clone, so it
			// has its own collision rectangle and frames.
			ItemPickupBot template = enemyTemplates[Math.abs(random.nextInt())%(enemyTemplates.length-1)+1];
			return new ItemPickupBot(template.botType, template.movementPaths, template.loopMovement);
		}
	}
	
	

	/**
	 * Loops through all the possible collisions and 
	 * Increases the jump counter
	 * @param beat
	 */
	private void updateGame(long beat) {
		//Let's check for collisions

		if(player.getY()>1920){
			//User  has died
			NotificationController.getInstance().dispatchEvent(5555, null);
		}
		
		
		
		// A spawn happens only when tickCount equals nextSpawnTick exactly, so the first one comes
		// on tick 0. The next delay is min to max-1 ticks, e.g. 100 to 199. maxSpawnDelay must be
		// greater than minSpawnDelay.
		if (tickCount==nextSpawnTick ) {
			//Spawn our next enemy
			activeEnemies.add(obtainEnemy());
			nextSpawnTick += Math.abs(random.nextInt())%(maxSpawnDelay-minSpawnDelay)+minSpawnDelay;
		 }
			
		
		tickCount++;
		
		boolean applyGravity = true;
		int ySpeed = 0;
		int xSpeed = 0;
		
		// While the player is dead, power mode, enemy movement and enemy collisions all stop.
		if(!player.isDead){
		//In power mode the meter drains and the bonus sprite flies along its path
		if (powerMode) {
			// At 0.005 per tick a full meter drains in 200 ticks.
			powerMeter.incrementPercent(-0.005f);
			if(bonusSprite.isVisible()) {
				// The bonus sprite takes one path point per tick and hides after the last of the
				// 21.
				bonusSprite.setX(bonusPath[bonusPathIndex].x);
				bonusSprite.setY(bonusPath[bonusPathIndex].y);
				bonusPathIndex++;
				if (bonusPathIndex==bonusPath.length) {
					bonusSprite.setVisible(false);
				}
			}		
		}
		
		// The drain above runs before this check, so a full meter turns power mode on once and
		// drops below 1 on the next tick. Between exactly 0 and 1, powerMode keeps its state.
		if (powerMeter.getPercent()==1) {
			powerMode=true;
			bonusPathIndex = 0;
			bonusSprite.setVisible(true);
		} else if (powerMeter.getPercent()==0) {
			powerMode=false;
		}
				
		//Firstly conclude the state of all the movingEnemies
		for (int i=0;i<movingEnemies.length;i++) {
			// Moving enemies can step on both axes in one tick. Their x step also carries the
			// current jumpArray offset as a y step.
			movingEnemies[i].isMoving = false; //Assume we aren't moving until proven otherwise
			
			//If we need to reach the position x of enemy in next position path
			if(movingEnemies[i].getX()<movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].x) {
				movingEnemies[i].isMoving=true;
				movingEnemies[i].stepPosition(Math.min(climbSpeed, movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].x-movingEnemies[i].getX()), movingEnemies[i].jumpArray[movingEnemies[i].jumpCounter%movingEnemies[i].jumpArray.length]);
				
			} else if (movingEnemies[i].getX()>movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].x) {//If we need to reach the position x of enemy in next position path
				movingEnemies[i].isMoving=true;
				movingEnemies[i].stepPosition(-Math.min(climbSpeed, movingEnemies[i].getX()-movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].x), movingEnemies[i].jumpArray[movingEnemies[i].jumpCounter%movingEnemies[i].jumpArray.length]);
				
			}
			
			movingEnemies[i].jumpCounter++;
			
			if(movingEnemies[i].getY()<movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].y) {
				movingEnemies[i].isMoving=true;
				movingEnemies[i].stepPosition(0, Math.min(climbSpeed, movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].y-movingEnemies[i].getY()));
			} else if (movingEnemies[i].getY()>movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].y) {
				movingEnemies[i].isMoving=true;
				movingEnemies[i].stepPosition(0, -Math.min(climbSpeed, movingEnemies[i].getY()-movingEnemies[i].movementPaths[movingEnemies[i].nextPoint].y));
			}
			
			// At the path end a non-looping moving enemy simply stays put; it is never hidden.
			if (!movingEnemies[i].isMoving) {
				if (movingEnemies[i].reverseDirection==false) {
					if (movingEnemies[i].movementPaths.length - 1>movingEnemies[i].nextPoint) {
						movingEnemies[i].nextPoint++; //Set to the next position to go 
					} else if (movingEnemies[i].loopMovement) {
						//reversedirection, count back down again
						movingEnemies[i].reverseDirection=true; //next frame will count back until 0;
					} 
				} else {
					//So we're counting back again
					if (movingEnemies[i].nextPoint>0) {
						movingEnemies[i].nextPoint--;
					} else {
						movingEnemies[i].reverseDirection=false;
					}
				}
			}
			
			// A touch adds scorePoints/400 to the meter, so 100 points adds 0.25 and four such
			// pickups fill it.
			if (movingEnemies[i].effectiveCollide(player,1,20)) {
				movingEnemies[i].setVisible(false);
				powerMeter.incrementPercent((float)movingEnemies[i].getScorePoints() / 400);
				if (movingEnemies[i].botType==1) {
					NotificationController.getInstance().dispatchEvent(5556, null);
				}
			}
		}
		

		// Active enemies move on one axis per tick, x before y. The step shrinks to land exactly
		// on the waypoint: speed 10, x 95, target 100 gives a step of 5.
		for (int i=0;i<activeEnemies.size();i++) {
			ItemPickupBot enemy = (ItemPickupBot)activeEnemies.get(i);
			enemy.setBlinking(powerMode);
			
			enemy.isMoving = false; //Assume we aren't moving until proven otherwise
			
			//If we need to reach the position x of enemy in next position path
			if(enemy.getX()<enemy.movementPaths[enemy.nextPoint].x) {
				
				//If we're almost there then just move the difference
				if (enemy.getX()+enemySpeed>enemy.movementPaths[enemy.nextPoint].x) {
					step = enemy.movementPaths[enemy.nextPoint].x-enemy.getX();
				} else {
					step = enemySpeed;
				}
				enemy.isMoving=true;
				enemy.stepPosition(step, enemy.jumpArray[enemy.jumpCounter%enemy.jumpArray.length]);
				enemy.jumpCounter++;
			} else if (enemy.getX()>enemy.movementPaths[enemy.nextPoint].x) {//If we need to reach the position x of enemy in next position path
				
				//If we're almost there then just move the difference
				if (enemy.getX()-enemySpeed<enemy.movementPaths[enemy.nextPoint].x) {
					step = enemy.movementPaths[enemy.nextPoint].x-enemy.getX();
				} else {
					step = -enemySpeed;
				}								
				enemy.isMoving=true;
				enemy.stepPosition(step, enemy.jumpArray[enemy.jumpCounter%enemy.jumpArray.length]);
				enemy.jumpCounter++;
			} else if(enemy.getY()<enemy.movementPaths[enemy.nextPoint].y) {
				//If we're almost there then just move the difference
				if (enemy.getY()+enemySpeed>enemy.movementPaths[enemy.nextPoint].y) {
					step = enemy.movementPaths[enemy.nextPoint].y-enemy.getY();
				} else {
					step = enemySpeed;
				}
				enemy.isMoving=true;
				enemy.stepPosition(0, step);
				// Resetting the counter makes the jump pattern restart on the next horizontal run.
				enemy.jumpCounter=0;
			} else if (enemy.getY()>enemy.movementPaths[enemy.nextPoint].y) {
				//If we're almost there then just move the difference
				if (enemy.getY()-enemySpeed<enemy.movementPaths[enemy.nextPoint].y) {
					step = enemy.movementPaths[enemy.nextPoint].y-enemy.getY();
				} else {
					step = -enemySpeed;
				}
				enemy.isMoving=true;
				enemy.stepPosition(0, step);
				enemy.jumpCounter=0;
			}
			if (!enemy.isMoving) {
				//We have reached the next movement point so we must go to the next one
				if (enemy.reverseDirection==false) {
					if (enemy.movementPaths.length - 1>enemy.nextPoint) {
						enemy.nextPoint++; //Set to the next position to go 
					} else if (enemy.loopMovement) {
						//reversedirection, count back down again
						enemy.reverseDirection=true; //next frame will count back until 0;
					} else {
						// The end of a non-looping path hides the enemy; the next render
						// clears and recycles it.
						enemy.setVisible(false);
					}
				} else {
					//So we're counting back again
					if (enemy.nextPoint>0) {
						enemy.nextPoint--;
					} else {
						enemy.reverseDirection=false;
					}
				}
			}
			
			// The break handles only the first touching enemy. Enemies later in the list are not
			// moved this tick.
			if (enemy.effectiveCollide(player,1,-5)) {
				if (powerMode) {					
					enemy.setVisible(false);
					break;
				} else {
					this.player.setDead(true);
					break;
				}
			}
			
		}
		}
		
		//Proceed with standard jumpman logic
		if (!player.isFlying && !player.isDead) {
			//If we are touching a floor turn gravity off
			for (int i=0;i<floors.length;i++) {
				// The snap target is floorY - height + 10. With floor 800 and height 100 that is
				// 710, and a player at 740 (dist 30) snaps to it. Any dist below 50, including a
				// negative one, snaps, unless the player is climbing.
				if (floors[i].effectiveCollide(player,1,0)) {
					
					//If we're less than 50 off the top align the bottom of the sprite with the strip
					int floorL = floors[i].getY();
					int buttMan = floorL - player.getHeight() + 10;
					int dist = player.getY() - buttMan;
				//If we're trying to climb the ladder then don't align with the floor
					if(player.getCurrent_state()!=AnimatedSprite.STATE_CLIMBING && dist<50) {
						player.setY(buttMan);
					}
					applyGravity=false;			
					break;	
				}
			}
		} else if(!player.isDead) {
			applyGravity=false;
		}
		
		//Now check each ladder so it collides with ladder and player
		//Only climb if ladder key pressed
		if (verticalInput<0 && !player.isDead) { //up
		for (int i=0;i<ladders.length;i++) {				
			if (ladders[i].effectiveCollide(player,1,30)) {
				//X co-ordinate has been changed to the ladder
				player.setX(ladders[i].getX());
				playerState = AnimatedSprite.STATE_CLIMBING;
				applyGravity=false;
				if (keyStates[4]) {
					ySpeed+=verticalInput;
				}
				break;				
			}
		}
		} else if (verticalInput>0 && !player.isDead) { //down
			for (int i=0;i<ladders.length;i++) {				
				if (player.effectiveCollide(ladders[i], 0, 0)) {
					//X co-ordinate has been changed to the ladder
					player.setX(ladders[i].getX());
					playerState = AnimatedSprite.STATE_CLIMBING;
					applyGravity=false;
					if(keyStates[3])
						ySpeed+=verticalInput;
					break;				
				}
			}
		}
	
		//If the current state is JumpLeft or JumpRight and the jump is over go back to idle
	if (	playerState == AnimatedSprite.STATE_JUMP_LEFT || playerState == AnimatedSprite.STATE_JUMP_RIGHT) {
			if(jumpFrames==0) {
				playerState=AnimatedSprite.STATE_IDLE; //Strip off any left right logic
			}
		}
		
		//Must be mid-jump, or starting a jump while on a floor
		if (!player.isDead && ((jumpFrames==jumpArc.length && applyGravity==false)||(jumpFrames >0 && jumpFrames < jumpArc.length))) {
			
			if (playerState!=AnimatedSprite.STATE_CLIMBING) {
				
				if (horizontalDirection<0) {//Left key pressed
					playerState = AnimatedSprite.STATE_JUMP_LEFT;
				} else if (horizontalDirection>0){ //right key				
					playerState = AnimatedSprite.STATE_JUMP_RIGHT;
				}
			
				// The arc is read backwards: the first frame uses jumpArc[12] = -35 and the last
				// uses jumpArc[0] = 35. The steps sum to zero, so a jump with no floor snap ends
				// at its start height.
				ySpeed=jumpArc[jumpFrames-1];
				applyGravity=false;
				
				//x always changes when jumping
				xSpeed = 10 *horizontalDirection ;
							
				jumpFrames--;
				if(jumpFrames==0) {
					if (keyStates[0]) {
						//Switch to running as soon as we land
						playerState = AnimatedSprite.STATE_WALK_LEFT;
					} else if (keyStates[1]) {
						playerState = AnimatedSprite.STATE_WALK_RIGHT;
					}			
				}
			} else {
				//On a ladder there should be no jumpFrames
				jumpFrames=0;
			}
		} 
		
		if (player.getCurrent_state() != playerState) {
			player.setState(playerState);
		}
		
		// Falling speeds up 5, 10, 20, 30, 40 and then stays at 40. Any support resets it to 5.
		if (applyGravity) {
			ySpeed = jumpSpeeds[jumpSpeedIndex];
			
			if (jumpSpeedIndex<jumpSpeeds.length-1) {
				jumpSpeedIndex++;
			}
		} else {
			jumpSpeedIndex=0;
			
			if (player.getCurrent_state()==AnimatedSprite.STATE_WALK_LEFT && keyStates[0]) {
				xSpeed=-10;				
			} else if (player.getCurrent_state()==AnimatedSprite.STATE_WALK_RIGHT && keyStates[1]) {
				xSpeed=+10;
			} else if(jumpFrames==0 && player.getCurrent_state()!=AnimatedSprite.STATE_CLIMBING) {
				player.setState(AnimatedSprite.STATE_IDLE);
			}													
		}
		int newX = player.getX()+xSpeed;
		// A move past minX or maxX is dropped rather than clamped, so the player can stop up to 9
		// short of the edge.
		if (newX > maxX || newX<minX) {
			xSpeed = 0;
		}
		
		player.stepPosition(xSpeed, ySpeed);
		
		
	}
	
	/**
	 * Runs the level in the PC window (Level1Setup.main), once the resources are loaded: sets the
	 * level up, takes the window's key presses and releases and lets SceneRenderer drive the
	 * frames.
	 */
	public void start(Component window) {
		setup(null);
		window.addKeyListener(this);
		renderer.startRendering(this);
	}

	// ========================================================
	// Overrideable functions for creating the actual stage
	// ========================================================
	
	/**
	 * Initialises the image resources of the level
	 */
	abstract public void initResources();
	
	/**
	 * Creates the objects of the level
	 */
	abstract public void createLevelObjects();
	
	/**
	 * Loads the level's information
	 */
	abstract public void loadLevelData();
	
	/**
	 * Override this function to create enemies specific for this level
	 */
	abstract public void createEnemies();
	
	/**
	 * Sets up the platforms
	 */
	abstract public void createPlatforms();
	
	/**
	 * Sets the required variables for the ladders
	 */
	abstract public void createLadders();
	
	/**
	 * Sets the required variables for the floors
	 */
	abstract public void createFloors();
	/**
	 * Sets all the properties for hazards
	 */
	abstract public void createHazards();
	/**
	 * Creates the player sprite
	 */
	abstract public void createPlayerSprite();
	
	/**
	 * Handles a key press: 's' and 't' toggle speed and frame skip, arrows and enter control the player
	 * @param e
	 */
	public void keyPressed(KeyEvent e){


		//Store what we're doing until later;
		inputHeld = true;
		// Every key press clears vertical input, so pressing left while holding up stops the
		// climb.
		verticalInput=0;
		
		
		if (e.getKeyChar()=='s') {
			// The speed cycles 0, 50, 100, then back to 0.
			gameSpeed = (gameSpeed+50)%150;
			showSpeedHints();
		}
		
		if (e.getKeyChar()=='t') {
			frameSkipEnabled = !frameSkipEnabled;
			showSpeedHints();
		}
		
		// keyStates indices are 0 left, 1 right, 2 enter, 3 down, 4 up.
		switch ( e.getKeyCode()) {
		case KeyEvent.VK_LEFT :
			keyStates[0]=true;
			horizontalDirection=-1;
			playerState = AnimatedSprite.STATE_WALK_LEFT;
			
			break;
		case KeyEvent.VK_RIGHT:
			keyStates[1]=true;
			horizontalDirection=1;
			playerState = AnimatedSprite.STATE_WALK_RIGHT;
			break;
			
		case KeyEvent.VK_UP:
			//Climb
			keyStates[4]=true;
			verticalInput=-10;
			break;

		case KeyEvent.VK_DOWN:
			//Decend
			keyStates[3]=true;
			verticalInput=10;
			break;
			
		case KeyEvent.VK_ENTER:
			// Enter only arms a jump when none is running, setting 13 frames.
			if (jumpFrames<=0) {
				keyStates[2]=true;
				//Push up
				jumpFrames = jumpArc.length;
			}
			break;
		}
	}//end method keyPressed
	
	/**
	 * <p>When the player lifts a key we check which direction key is still held down</p>
	 * <p>If none is, we realise the player has stopped moving</p>
	 * 
	 * @param e
	 */
	public void keyReleased(KeyEvent e){
		
		switch ( e.getKeyCode()) {
		case KeyEvent.VK_LEFT :
			keyStates[0]=false;
			break;
		case KeyEvent.VK_RIGHT:
			keyStates[1]=false;
			break;			
		case KeyEvent.VK_UP:
			keyStates[4]=false;
			break;
		case KeyEvent.VK_DOWN:
			keyStates[3]=false;
			break;
		case KeyEvent.VK_ENTER:
			keyStates[2]=false;
			break;
		}
		
		//If we're still moving then process more logic
		if (keyStates[0]) {
			playerState = AnimatedSprite.STATE_WALK_LEFT;
			
		} else if (keyStates[1]) {
			playerState = AnimatedSprite.STATE_WALK_RIGHT;
			
		} else {
			//Only go idle if no vertical input is held
			if (verticalInput==0) {
				inputHeld = false;
				playerState = AnimatedSprite.STATE_IDLE;
				horizontalDirection=0;
			} else {
				inputHeld = false;
			}
		}
	}
	
	/**
	 * <p>Positional co-ordinates that the bonusSprite takes, one per tick in power mode</p>
	 */
	public static Point[] bonusPath = {
		new Point(1900,900),
		new Point(1800,800),
		new Point(1700,700),
		new Point(1600,600),
		new Point(1500,500),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1400,400),
		new Point(1500,500),
		new Point(1600,600),
		new Point(1700,700),
		new Point(1800,800),
		new Point(1900,900),
		new Point(2000,1000)
	};
	
}
