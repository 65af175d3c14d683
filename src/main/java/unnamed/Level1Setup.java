/*
 * Fills in BaseGame's arrays and values for level 1: six ladder sprites, two platforms, six floor
 * strips, the player start, the background file, four enemy templates, five moving bots, four
 * frame border images and the horizontal limits. Every array is sized to exactly the entries
 * written into it. main sets PCStarter.level to this level before calling PCStarter.main, so the
 * level is already in place when that starts.
 */
package unnamed;

import java.awt.Point;

import peldevex.simulation.PCStarter;

/**
 * Configures specifics of level 1
 *
 */
public class Level1Setup extends BaseGame
{
	/**
	 * Desktop start of level 1: PCStarter's window, then this level instead of the Xlet.
	 */
	public static void main(String[] args) {
		PCStarter.level = new Level1Setup();
		PCStarter.main(args);
	}

	public void createLevelObjects() {
		ladders=new LadderSprite[6];
	    ladders[0]=new LadderSprite(1291,260);
	    ladders[1]=new LadderSprite(526,444);
	    ladders[2]=new LadderSprite(1408,444);
	    ladders[3]=new LadderSprite(699,620);
	    ladders[4]=new LadderSprite(405,623);
	    ladders[5]=new LadderSprite(1407,804);
	}

	public void createPlatforms() {
		platforms=new BuildingObject[2];
		platforms[0]=new BuildingObject(2,289,86);
        platforms[1]=new BuildingObject(3,1500,244);
	}

	/**
	 * Each strip gets its constructor argument and an x, y position; y falls from 964 for the
	 * first strip to 242 for the last, going up the screen.
	 */
	public void createFloors() {
		floors=new FloorStrip[6];
		floors[0]=new FloorStrip(27);
		floors[0].setX(169);
		floors[0].setY(964);
        
        floors[1]=new FloorStrip(23);
        floors[1].setX(168);
        floors[1].setY(782);
        
        floors[2]=new FloorStrip(23);
        floors[2].setX(405);
        floors[2].setY(602);
        
        floors[3]=new FloorStrip(9);
        floors[3].setX(348);
        floors[3].setY(418);
        
        floors[4]=new FloorStrip(13);
        floors[4].setX(994);
        floors[4].setY(418);
        
        floors[5]=new FloorStrip(21);
        floors[5].setX(169);
        floors[5].setY(242);
	}

	public void createPlayerSprite() {
		player = new DaleActor();
		player.setY(800);
		player.setX(400);
	}

	public void initResources() {
		backgroundName="BG Level 1.png";
	}

	/**
	 * The first template takes 6, a single point and true; the other three take 0, a waypoint list
	 * and false. Every consecutive pair of waypoints shares an x or a y, for example (502,170) to
	 * (1298,170) to (1298,348). The paths reuse rows 170, 348, 535, 710 and 895 and all end at
	 * (207,895).
	 */
	public void createEnemies() {
	    enemyTemplates=new ItemPickupBot[4];
	    enemyTemplates[0]=new ItemPickupBot(6,
	    		new Point[]  {
				new Point(613,137)
	    			},true);	        

	    enemyTemplates[1]=new ItemPickupBot(0,
	    		new Point[]  {
				new Point(502,170),
		        new Point(1298,170),
		        new Point(1298,348),
		        new Point(1014,348),
		        new Point(1415,348),
		        new Point(1415,535),
		        new Point(533,535),
		        new Point(533,348),
		        new Point(844,348),
		        new Point(534,348),
		        new Point(534,535),
		        new Point(413,535),
		        new Point(413,710),
		        new Point(1415,710),
		        new Point(1415,895),
		        new Point(207,895)
	    			},false);
	    
	    enemyTemplates[2]=new ItemPickupBot(0,
	    		new Point[]  {
				new Point(502,170),
		        new Point(1298,170),
		        new Point(1298,348),
		        new Point(1014,348),
		        new Point(1415,348),
		        new Point(1415,535),
		        new Point(534,535),
		        new Point(413,535),
		        new Point(413,710),
		        new Point(1415,710),
		        new Point(1415,895),
		        new Point(207,895)
	    			},false);
	    
	    enemyTemplates[3]=new ItemPickupBot(0,
	    		new Point[]  {
				new Point(502,170),
		        new Point(1298,170),
		        new Point(1298,348),
		        new Point(1014,348),
		        new Point(1415,348),
		        new Point(1415,535),
		        new Point(705,535),
		        new Point(705,710),
		        new Point(1415,710),
		        new Point(1415,895),
		        new Point(1715,895),
		        new Point(207,895)
	    			},false);
	}

	/**
	 * Fills decorations with four frame border images: the sides at y 33 with x 146 and 1714, and
	 * the top and bottom from x 229 at y 33 and 980.
	 */
	public void createHazards() {
		decorations = new ScalableImage[4];
        
        decorations[0]=AppConfig.resourceRepo.getImage("Frame-Border_Left");
		decorations[0].setX(146);
		decorations[0].setY(33);
        
        decorations[1]=AppConfig.resourceRepo.getImage("Frame-Border_Right");
		decorations[1].setX(1714);
		decorations[1].setY(33);
        
        decorations[2]=AppConfig.resourceRepo.getImage("Frame-Border_Bottom");
        decorations[2].setX(229);
        decorations[2].setY(980);
        
        decorations[3]=AppConfig.resourceRepo.getImage("Frame-Border_Top");
		decorations[3].setX(229);
		decorations[3].setY(33);

	}

	/**
	 * Horizontal limits for the level, 200 to 1700.
	 */
	public void loadLevelData() {
        
		minX = 200;
		maxX = 1700;

	}

	/**
	 * Fills movingEnemies with five bots, each given a distinct number from 1 to 5, true, and two
	 * points whose y values differ by 10 while x stays the same.
	 */
	public void createLadders() {
		movingEnemies = new ItemPickupBot[5];
		movingEnemies[0]=new ItemPickupBot(2,
	    		new Point[]  {
				new Point(1237,673),
				new Point(1237,663)
	    			},true);
		
        movingEnemies[1]=new ItemPickupBot(1,
	    		new Point[]  {
				new Point(722,150),
				new Point(722,160)
	    			},true);
		
		movingEnemies[2]=new ItemPickupBot(3,
	    		new Point[]  {
				new Point(1253,475),
				new Point(1253,485)
	    			},true);
		
		
		movingEnemies[3]=new ItemPickupBot(4,
	    		new Point[]  {
				new Point(535,671),
				new Point(535,681)
	    			},true);
		

		movingEnemies[4]=new ItemPickupBot(5,
	    		new Point[]  {
				new Point(649,327),
				new Point(649,317)
	    			},true);
	}

}
