/*
 * Holds three-letter language codes both as strings and as packed ints, and provides static
 * lookups over two arrays, LanguageInfos and Regions, that are assigned from outside this class.
 * LangCodeToHex packs each character into one byte of an int and HexToLangCode unpacks it, and the
 * int constants here are computed from their strings during class initialization.
 * GetPrimaryLangCode uses the packed form to find the first listed code of a code's entry.
 * GetLanguageInfo and GetRegion look entries up by ID in hash maps built once, on first use, from
 * those arrays.
 */
package unnamed;

import java.util.HashMap;

public class LanguageTable implements FileRecord {
  public static final long REGION_NONE = -1;
  /**
   * Created on the first getInstance call; the static lookups never use it.
   */
  private static LanguageTable mInstance = null;
  /**
   * Never assigned in this class. It must be non-null before the first GetLanguageInfo call or the
   * map build throws NullPointerException, and later changes to the array are not seen by that
   * map.
   */
  public static LanguageInfo[] LanguageInfos;
  public static ItemRecord[] Regions;

  
  /**
   * Once the flag is set the map is never rebuilt; if the array has duplicate IDs, the later entry
   * wins.
   */
  private static boolean LangInfos_Table_init_flag=false;
  private static HashMap LangInfos_Table = null;
  
  private static boolean Regions_Table_init_flag=false;
  private static HashMap Regions_Table = null;
  
  /**
   * HexToLangCode turns this, and any value of zero or below, into an empty string.
   */
  public static final int LANG_NONE = -1;
  
  public static final String LANGSTR_ARABIC = "ara";
  /**
   * Calling LangCodeToHex during class initialization works because that method reads no static
   * field.
   */
  public static final int LANG_ARABIC = LangCodeToHex(LANGSTR_ARABIC);
  public static final int LANG_ARABIC_02 = LangCodeToHex("jrb"); //Judeo-Arabic

  public static final String LANGSTR_BIHARI = "bih";
  public static final int LANG_BIHARI = LangCodeToHex(LANGSTR_BIHARI);
  
  public static final String LANGSTR_BULGARIAN = "bul";
  public static final int LANG_BULGARIAN = LangCodeToHex(LANGSTR_BULGARIAN);
  public static final int LANG_BULGARIAN_02 = LangCodeToHex("chu"); //Old Church Slavonic

  public static final String LANGSTR_CHINESE = "zho";
  public static final int LANG_CHINESE = LangCodeToHex(LANGSTR_CHINESE);

  public static final String LANGSTR_CATALAN = "cat";
  public static final int LANG_CATALAN = LangCodeToHex(LANGSTR_CATALAN);
  
  public static final String LANGSTR_CROATIAN = "hrv";
  public static final int LANG_CROATIAN = LangCodeToHex(LANGSTR_CROATIAN);
  
  public static final String LANGSTR_CZECH = "ces";
  public static final int LANG_CZECH = LangCodeToHex(LANGSTR_CZECH);

  public static final String LANGSTR_DANISH = "dan";
  public static final int LANG_DANISH = LangCodeToHex(LANGSTR_DANISH);

  public static final String LANGSTR_DUTCH = "nld";
  public static final int LANG_DUTCH = LangCodeToHex(LANGSTR_DUTCH);
  public static final int LANG_DUTCH_02 = LangCodeToHex("dum"); //Middle Dutch
  
  public static final String LANGSTR_ENGLISH = "eng";
  public static final int LANG_ENGLISH = LangCodeToHex(LANGSTR_ENGLISH);
  public static final int LANG_ENGLISH_02 = LangCodeToHex("cpe"); //C.P.English Creols
  public static final int LANG_ENGLISH_03 = LangCodeToHex("enm"); //Middle English
  public static final int LANG_ENGLISH_04 = LangCodeToHex("ang"); //Old English
  
  public static final String LANGSTR_FINNISH = "fin";
  public static final int LANG_FINNISH = LangCodeToHex(LANGSTR_FINNISH);

  public static final String LANGSTR_FRENCH = "fra";
  public static final int LANG_FRENCH = LangCodeToHex(LANGSTR_FRENCH);
  public static final int LANG_FRENCH_02 = LangCodeToHex("cpf"); //C.P.French Creols
  public static final int LANG_FRENCH_03 = LangCodeToHex("frm"); //Middle French
  public static final int LANG_FRENCH_04 = LangCodeToHex("fro"); //Old French
  
  public static final String LANGSTR_GERMAN = "deu";
  public static final int LANG_GERMAN = LangCodeToHex(LANGSTR_GERMAN);
  public static final int LANG_GERMAN_02 = LangCodeToHex("nds"); //Low German
  public static final int LANG_GERMAN_03 = LangCodeToHex("gmh"); //Middle High German
  public static final int LANG_GERMAN_04 = LangCodeToHex("goh"); //Old High German
  public static final int LANG_GERMAN_05 = LangCodeToHex("gem"); //Germanic languages
  public static final int LANG_GERMAN_06 = LangCodeToHex("gsw"); //Swiss German
  
  public static final String LANGSTR_GREEK = "ell";
  public static final int LANG_GREEK = LangCodeToHex(LANGSTR_GREEK);
  public static final int LANG_GREEK_02 = LangCodeToHex("grc"); //Ancient Greek
  
  public static final String LANGSTR_HEBREW = "heb";
  public static final int LANG_HEBREW = LangCodeToHex(LANGSTR_HEBREW);
  
  public static final String LANGSTR_HINDI = "hin";
  public static final int LANG_HINDI = LangCodeToHex(LANGSTR_HINDI);
  
  
  public static final String LANGSTR_HUNGARIAN = "hun";
  public static final int LANG_HUNGARIAN = LangCodeToHex(LANGSTR_HUNGARIAN);
  
  public static final String LANGSTR_ICELANDIC = "isl";
  public static final int LANG_ICELANDIC = LangCodeToHex(LANGSTR_ICELANDIC);
  
  public static final String LANGSTR_ITALIAN = "ita";
  public static final int LANG_ITALIAN = LangCodeToHex(LANGSTR_ITALIAN);
  
  public static final String LANGSTR_JAPANESE = "jpn";
  public static final int LANG_JAPANESE = LangCodeToHex(LANGSTR_JAPANESE);
  
  public static final String LANGSTR_KOREAN = "kor";
  public static final int LANG_KOREAN = LangCodeToHex(LANGSTR_KOREAN);
  
  
  public static final String LANGSTR_NORWEGIAN = "nor";
  public static final int LANG_NORWEGIAN = LangCodeToHex(LANGSTR_NORWEGIAN);
  public static final int LANG_NORWEGIAN_02 = LangCodeToHex("nob"); //Norwegian Bokmål
  public static final int LANG_NORWEGIAN_03 = LangCodeToHex("nno"); //Norwegian Nynorsk
  
  public static final String LANGSTR_POLISH = "pol";
  public static final int LANG_POLISH = LangCodeToHex(LANGSTR_POLISH);

  public static final String LANGSTR_PORTUGUESE = "por";
  public static final int LANG_PORTUGUESE = LangCodeToHex(LANGSTR_PORTUGUESE);
  public static final int LANG_PORTUGUESE_02 = LangCodeToHex("cpp"); //C.P.Portuguese Creols
  public static final int LANG_PORTUGUESE_03 = LangCodeToHex("ptg"); //Portuguese Generic
  public static final int LANG_PORTUGUESE_04 = LangCodeToHex("ptb"); //Brazilian Portuguese
  
  public static final String LANGSTR_ROMANIAN = "ron";
  public static final int LANG_ROMANIAN = LangCodeToHex(LANGSTR_ROMANIAN);
  public static final int LANG_ROMANIAN_02 = LangCodeToHex("rup"); //Aromanian/Arumanian/Macedo-Romanian
  
  public static final String LANGSTR_RUSSIAN = "rus";
  public static final int LANG_RUSSIAN = LangCodeToHex(LANGSTR_RUSSIAN);
  
  public static final String LANGSTR_SANSKRIT = "san";
  public static final int LANG_SANSKRIT = LangCodeToHex(LANGSTR_SANSKRIT);
  
  public static final String LANGSTR_SERBIAN = "srp";
  public static final int LANG_SERBIAN = LangCodeToHex(LANGSTR_SERBIAN);
  
  public static final String LANGSTR_SLOVAK = "slk";
  public static final int LANG_SLOVAK = LangCodeToHex(LANGSTR_SLOVAK);

  public static final String LANGSTR_SLOVENIAN = "slv";
  public static final int LANG_SLOVENIAN = LangCodeToHex(LANGSTR_SLOVENIAN);
  
  public static final String LANGSTR_SPANISH = "spa";
  public static final int LANG_SPANISH = LangCodeToHex(LANGSTR_SPANISH);
  public static final int LANG_SPANISH_02 = LangCodeToHex("esp"); //Castillian Spanish
  
  public static final String LANGSTR_SWEDISH = "swe";
  public static final int LANG_SWEDISH = LangCodeToHex(LANGSTR_SWEDISH);
  
  public static final String LANGSTR_THAI = "tha";
  public static final int LANG_THAI = LangCodeToHex(LANGSTR_THAI);
  
  public static final String LANGSTR_TURKISH = "tur";
  public static final int LANG_TURKISH = LangCodeToHex(LANGSTR_TURKISH);
  public static final int LANG_TURKISH_02 = LangCodeToHex("crh"); //Crimean Tartar/Crimean Turkish
  public static final int LANG_TURKISH_03 = LangCodeToHex("ota"); //Ottoman Turkish (1500 - 1928)

  public static LanguageTable getInstance() {
    // Lazy initialization of singleton object
    if (mInstance == null) {
      mInstance = new LanguageTable();
    }
    return mInstance;
  }

  /**
   * Packs characters in base 256 with the first character highest: "eng" is 0x65, 0x6E and 0x67,
   * which gives 0x656E67. Null or empty input gives 0. Four one-byte characters fill the int, so a
   * longer code loses its leading characters, and a first byte of 0x80 or more makes the result
   * negative.
   */
  public static int LangCodeToHex(String langcode)
  {
  	if((langcode == null)||(langcode.length()<=0)) return 0;
  	
  	int intval = langcode.charAt(0);
  	for(int i=1; i< langcode.length(); i++)
  	 {
  	 	intval = (intval * 16 * 16) + langcode.charAt(i);
  	 }	
  	return intval;
  }
  
  /**
   * Reverses the packing by taking the low byte as the last character and shifting right by 8
   * while the value stays positive, so 0x656E67 gives "eng"; zero or negative input gives an empty
   * string.
   */
  public static String HexToLangCode(int langhex)
  {
  	String retstr = "";
  	
  	while(langhex>0)
  	 {
  	 	retstr = (char)(langhex&0xFF) + retstr;
  	 	langhex>>= 8;
  	 }	
  	 
  	return retstr;
  }
  /* Maps a language code to the first code listed for its language,
     or returns it unchanged when no entry matches */
  public static int GetPrimaryLangCode(int langhex)
  {
  	// Entries and their codes are searched in array order, so the first entry that lists the code
  	// decides the result; e.g. if an entry lists eng and then cpe, packed cpe returns packed eng.
  	// If that entry's first code is null, the result is 0.
  	String language = HexToLangCode(langhex);
  	
  	if((LanguageInfos == null) || (language.equals("")))
  	 { return langhex;}
  	 
  	int i = 0 ,j = 0;
  	for(i=0; i< LanguageInfos.length; i++)
  	 {
  	 	// Null code arrays and null codes are skipped rather than compared.
  	 	if(LanguageInfos[i].LanguageCodes != null)
  	 	 {
	  	 	for(j=0; j< LanguageInfos[i].LanguageCodes.length; j++)
	  	 	 {
	  	 	 	if(LanguageInfos[i].LanguageCodes[j] != null)
	  	 	 	 {
	  	 	 	 	if(LanguageInfos[i].LanguageCodes[j].equals(language))
	  	 	 	 	{
	  	 	 	 		return LangCodeToHex(LanguageInfos[i].LanguageCodes[0]);
	  	 	 	 	}
	  	 	 	}
	  	 	 }
	  	 }
  	 }
  	return langhex;
  }
  
  /**
   * Builds the ID map on the first call, then returns the matching LanguageInfo, or null for an
   * unknown ID.
   */
  public static LanguageInfo GetLanguageInfo(String strLangInfoID)
  {
  	if(LangInfos_Table_init_flag != true)
  	 {
  	 	initLangInfosTable();
  	 }
  	return (LanguageInfo)LangInfos_Table.get(strLangInfoID);
  }
  
  private static void initLangInfosTable()
  {
  	LangInfos_Table = new HashMap();
  	for (int i=0; i<LanguageInfos.length; i++) {
      LangInfos_Table.put(LanguageInfos[i].ID, LanguageInfos[i]);
    }
    LangInfos_Table_init_flag = true;
  }
  
  
  /**
   * Uses the same lazy map scheme as GetLanguageInfo, keyed by region ID.
   */
  public static ItemRecord GetRegion(String strRegionID)
  {
  	if(Regions_Table_init_flag != true)
  	 {
  	 	initRegionsTable();
  	 }
  	return (ItemRecord)Regions_Table.get(strRegionID);
  }
  
  /**
   * Reads Regions.length, so Regions must be assigned first; with duplicate IDs the last entry is
   * kept.
   */
  private static void initRegionsTable()
  {
  	Regions_Table = new HashMap();
  	for (int i=0; i<Regions.length; i++) {
      Regions_Table.put(Regions[i].ID, Regions[i]);
    }
    Regions_Table_init_flag = true;
  }

}
