package unnamed;

import org.bluray.system.RegisterAccess;

public class PlayerRegisters {
	private static PlayerRegisters instance;
	private static RegisterAccess registerAccess = null;

	public PlayerRegisters() {
		// acquire RegisterAccess instance
		registerAccess = RegisterAccess.getInstance();
	}

	public static PlayerRegisters getInstance() {
		if ( instance == null )
			instance = new PlayerRegisters();
		
		return instance;
	}
	
	
	/**
	 * Read the value of a general purpose register.
	 * @param registerNum The number of the gpr
	 * @return The value, if OK, else -1
	 */
	public static long getGPR ( int registerNum ) {
		long val = -1;
		
		try {
			if ( registerAccess != null )
				val = (long)registerAccess.getGPR( registerNum );
		}
		catch ( java.lang.IllegalArgumentException iae2 ) {
			System.out.println( iae2.toString() );
		}
		
		return val;
	}
	
	
	/**
	 * Set the value of a general purpose register.
	 * @param registerNum The number of the gpr.
	 * @param val The value to set.
	 */
	public static void setGPR ( int registerNum, long val ) {
		try {
			if ( registerAccess != null )
				registerAccess.setGPR ( registerNum, (int)val );  
		} 
		catch ( java.lang.IllegalArgumentException iae3 ) {		  
			System.out.println(iae3.toString()); 
		}
	}
	
	
	/**
	 * Get the value of a player status register.
	 * @param registerNum The number of the psr to read.
	 * @return The masked value, if OK, else -1
	 */
	public static long getPSR ( int registerNum ) {
		long val = -1;
		
		try {
		    if ( registerAccess != null ) {
		    	val = (long)registerAccess.getPSR ( registerNum );  
		    	
		    	if ( registerNum < psrMasks.length ) {
          			val = val & psrMasks[registerNum];    		    		
		    	}
		    }
		}
		catch ( java.lang.IllegalArgumentException iae5 ) {
		    System.out.println(iae5.toString());
		}
		
		return val;
	}
	
	public static int getAudioStream() {
		return (int)getPSR(1);
	}
	
	public static int getAngleNumber() {
		return (int)getPSR(8);
	}
	
	public static int getSubtitleStream() {
		Logger.log("getCurrentSubtitles");
		long currentStream = getPSR(2) & 0x0FFF;

		Logger.log("stream number = " + currentStream);
		return (int)currentStream;
	}
	
	public static boolean isSubtitleOn() {
		Logger.log("getCurrentSubtitleFlag");
		long value = getPSR(2) & 0x80000000;
		
		Logger.log("value = " + (value == 0x80000000));
		return (value == 0x80000000);
	}
	
	public static boolean isPipSubtitleValid() {
		Logger.log("IsValidPIPSubtitles");
		long value = getPSR(2) & 0x40000000;
		
		Logger.log("value = " + (value == 0x40000000));
		return (value == 0x40000000);
	}
	
	public static int getPipSubtitleStream() {
		Logger.log("getCurrentPIPSubtitles");
		long value = (getPSR(2) & 0x0FFF0000) >> 16;
		
		Logger.log("PIP stream number = " + value);
		return (int)value;
	}
	
	public static int getCurrentChapter(boolean javaApp) {
		int ch = (int)getPSR(5);
		
		if ( javaApp )
			return ch-1;
		else
			return ch;
	}
	
	public static int getPlayerMode() { 
		long psr31 = getPSR(31);
		return (int) ((psr31 >> 16) & 0x0F);
	}
	
	public static int getRegionCode() {
		return (int)getPSR(4);
	}
	
	public static int getVideoAspect() {
		return (int)getPSR(13);
	}
	
	public static int getCountryCode() {
		return (int)getPSR(19);
	}
	
	public static int getNavigationFlags() {
		long psr31 = getPSR(31);
		return (int) (psr31 & 0x0FFFF);
	}
	
	public static int getSecondaryAudioStream() {
		return (int)getPSR(20);
	}
	
	public static int getAudioLanguage(boolean convertToPrimary) {
		int ln = (int)getPSR(17);
		
		if ( convertToPrimary )
			return LanguageTable.GetPrimaryLangCode ( ln );
		else
			return ln;
	}
	
	public static int getSubtitleLanguage(boolean convertToPrimary) {
		int ln = (int)getPSR(18);
		
		if ( convertToPrimary )
			return LanguageTable.GetPrimaryLangCode ( ln );
		else
			return ln;
	}
	
	public static boolean hasPlayerModeOne() {
		if ( getPlayerMode() >= 1 )
			return true;
		else
			return false;
	}
	
	
	public static boolean hasPlayerModeThree() {
		if ( getPlayerMode() >= 3 )
			return true;
		else
			return false;
	}
	
	/** Local masks for particular psr bits */
	private static final long[] psrMasks = {
		/* psr0 */		0,
		/* psr1 */		0xFF,
		/* psr2 */		0xCFFF0FFF,
		/* psr3 */		0xFF,
		/* psr4 */		0xFFFF,
		/* psr5 */		0xFFFF,
		/* psr6 */		0xFFFF,
		/* psr7 */		0xFFFF,
		/* psr8 */		0xFFFFFFFF,
		/* psr9 */		0, 
		/* psr10 */	0, 
		/* psr11 */	0,
		/* psr12 */	0xFF,
		/* psr13 */	0xFF,
		/* psr14 */	0xCF00FFFF,
		/* psr15 */	0xFFFF,
        /* psr16 */	0xFFFFFF,
        /* psr17 */	0xFFFFFF,
		/* psr18 */		0xFFFFFF,
        /* psr19 */	0xFFFF,
        /* psr20 */	0xFF,
        /* psr21 */	0, 
        /* psr22 */	0, 
        /* psr23 */	0, 
        /* psr24 */	0, 
        /* psr25 */	0,
		/* psr26 */	0, 
        /* psr27 */	0, 
        /* psr28 */	0,
        /* psr29 */	0x3, 
        /* psr30 */	0x1F0F8, 
		/* psr31 */	0x0FFFFF
	};
}
