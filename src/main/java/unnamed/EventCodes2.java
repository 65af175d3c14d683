package unnamed;

/**
 * Codes 900 to 911 run in sequence and exit sits at 950. New codes must not reuse any of these
 * values.
 */
public class EventCodes2 {
	
	/**
	 * <p>Start of the game</p> 
	 */
	public static final int EVENT_START=900;
	/**
	 * <p>The game is paused</p> 
	 */
	public static final int EVENT_PAUSE=901;
	/**
	 * <p>The game is resumed</p> 
	 */
	public static final int EVENT_RESUME=902;
	/**
	 * <p>The game is over</p> 
	 */
	public static final int EVENT_GAME_OVER=903;
	/**
	 * <p>The current stage is completed</p> 
	 */
	public static final int EVENT_LEVEL_UP=904;
	/**
	 * <p>A bonus is rewarded</p> 
	 */
	public static final int EVENT_BONUS=905;
	/**
	 * <p>A life is lost</p> 
	 */
	public static final int EVENT_LIFE_LOST=906;
	/**
	 * <p>An extra life is given</p>
	 */
	public static final int EVENT_EXTRA_LIFE=907;
	/**
	 * <p>Sound is switched on</p>
	 */
	public static final int EVENT_SOUND_ON=908;
	/**
	 * <p>Sound is switched off</p>
	 */
	public static final int EVENT_SOUND_OFF=909;
	/**
	 * <p>A high score is achieved</p>
	 */
	public static final int EVENT_HIGH_SCORE=910;
	
	/**
	 * <p>Saving the game</p>
	 */
	public static final int EVENT_SAVE=911;

	/**
	 * The user has decided to quit the game
	 */
	public static final int EVENT_EXIT=950;
	

	/**
	 * <p>Score limit; the only value here that is not final</p>
	 */
	public static int scoreLimit=1000;
	
}
