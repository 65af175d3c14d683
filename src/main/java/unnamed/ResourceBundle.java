package unnamed;

/**
 * A named holder of font, group and rect arrays, each null until assigned.
 */
public class ResourceBundle implements FileRecord
{
	public String name;
	public BitmapFontData[] font;
	public NamedImageInfo[] group;
	public NamedRect[] image;
}
