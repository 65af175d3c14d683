package unnamed;

import java.util.HashMap;

/**
 * Helper class mapping country codes to region codes.
 */
public class RegionCodes{
	
	/** Code for NTSC region code. */
	public static final int NTSC = 0x1;
	
	/** Code for PAL region code (Europe). */
	public static final int PAL = 0x2;
	
	/** Code for everything else. */
	public static final int OTHER = 0x4;

	/** Association between a country code and a region code. */
	private static final HashMap countryRegions = new HashMap();
	
	/** NTSC countries. (Add as needed) */
	private static final String[] ntscCountries = {"US","BRAZIL"};

	/** PAL countries. (Add as needed) */
	private static final String[] palCountries = {"UK","SPAIN", "PORTUGAL"};
	
	/** All other countries. (Add as needed) */
	private static final String[] otherCountries = {};
	
	static{
		// Later registrations overwrite earlier ones, so a country listed twice keeps the last
		// region code.
		registerCountries(ntscCountries, NTSC);
		registerCountries(palCountries, PAL);
		registerCountries(otherCountries, OTHER);
	}
	
	/**
	 * Registers countries into the association list countryRegions.
	 * 
	 * @param countries to be registered.
	 * @param regionCode the code representing their regions.
	 */
	private static void registerCountries(String[] countries, int regionCode){
		if(countries == null){ return; }
		for(int i = 0; i < countries.length; i++){
			// Keys are exact strings, so lookups are case-sensitive.
			countryRegions.put(countries[i], new Integer(regionCode));
		}
	}
	
	/**
	 * Returns the region code for a country. If the country is not registered
	 * this method returns -1.
	 * 
	 * Example: 
	 * getRegion("US") returns RegionCodes.NTSC.
	 * getRegion("UK") returns RegionCodes.PAL.
	 * getRegion("SPACE") returns -1.
	 * 
	 * @param countryCode country code.
	 * @return the region code for a country or -1 if the country is not registered.
	 */
	public static int getRegion(String countryCode){
		if(countryCode != null){
			Object result = countryRegions.get(countryCode);
			// A null from the map fails instanceof, which covers unregistered countries.
			if(result instanceof Integer){
				return ((Integer)result).intValue();
			}
		}
		// -1 has every bit set, so callers must test for -1 before treating the result as a bit
		// mask of the region constants.
		return -1;
	}			
}
