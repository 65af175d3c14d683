/*
 * Holds a language entry with an identifier, a region and a list of language code strings, and
 * answers lookups against that list.
 */
package unnamed;

public class LanguageInfo implements FileRecord {
    public String ID;
    public String Region;
    public String[] LanguageCodes;

    public String getLangRegion() {
        return this.Region;
    }

    /**
     * Uses only the first code; a null or empty LanguageCodes throws.
     */
    public int getLanguageCode() {
        return LanguageTable.LangCodeToHex(this.LanguageCodes[0]);
    }

    /**
     * Exact, case-sensitive match; null inputs give false.
     */
    public boolean ContainsLanguageCode(final String s) {
        if (s == null || this.LanguageCodes == null) {
            return false;
        }
        for (int i = 0; i < this.LanguageCodes.length; ++i) {
            if (s.equals(this.LanguageCodes[i])) {
                return true;
            }
        }
        return false;
    }
}
