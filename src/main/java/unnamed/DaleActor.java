/*
 * Animated sprite whose constructor loads frame images from the resource repository into per-state
 * arrays for walking, idle, jumping and climbing. It then starts idle and not flying. Apart from
 * the isDead flag and its accessor pair, the display-name and type-name methods return null and
 * the editlet-flags method returns zero.
 */
package unnamed;

public class DaleActor extends AnimatedSprite {

	public boolean isDead = false;
	
	public DaleActor(){
		// Walking left uses five frames whose image names end in _left; walking right uses the
		// same names without that suffix.
		ScalableImage [] left = { AppConfig.resourceRepo.getImage("dale_walk01_left"),
		                          AppConfig.resourceRepo.getImage("dale_walk02_left"),
		                          AppConfig.resourceRepo.getImage("dale_walk03_left"),
				                  AppConfig.resourceRepo.getImage("dale_walk04_left"),
		                          AppConfig.resourceRepo.getImage("dale_walk05_left"),};
		
		setStateSprites(STATE_WALK_LEFT, left);
		
		ScalableImage [] right = { AppConfig.resourceRepo.getImage("dale_walk01"),
				                   AppConfig.resourceRepo.getImage("dale_walk02"),
				                   AppConfig.resourceRepo.getImage("dale_walk03"),
				                   AppConfig.resourceRepo.getImage("dale_walk04"),
				                   AppConfig.resourceRepo.getImage("dale_walk05"),};
		setStateSprites(STATE_WALK_RIGHT, right);
		
		ScalableImage [] idle = { AppConfig.resourceRepo.getImage("dale_idle"),};
		setStateSprites(STATE_IDLE, idle);				
		
		// Each jump direction has a single frame, so a jump shows a still image per direction.
		ScalableImage [] jump = { AppConfig.resourceRepo.getImage("dale_jump_left"),};		
		setStateSprites(STATE_JUMP_LEFT, jump);
		
		ScalableImage [] jump_right = { AppConfig.resourceRepo.getImage("dale_jump"),};		
		setStateSprites(STATE_JUMP_RIGHT, jump_right);
		
		// Climbing has three frames and, unlike walking, is not split by direction.
		ScalableImage [] climb = { AppConfig.resourceRepo.getImage("dale_climb01"),
								   AppConfig.resourceRepo.getImage("dale_climb02"),
				                   AppConfig.resourceRepo.getImage("dale_climb03")};
		setStateSprites(STATE_CLIMBING, climb);
		// Idle is selected only after every state array has been registered.
		setState(STATE_IDLE);
		
		isFlying = false;
	}

	public String getObjectDisplayName() {
		return null;
	}

	public int getObjectEditletsFlags() {
		return 0;
	}

	public String getObjectTypeName() {
		return null;
	}

	public boolean isDead() {
		return isDead;
	}

	public void setDead(boolean isDead) {
		this.isDead = isDead;
	}	
	
}
