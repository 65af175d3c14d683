package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Holds the fields of the last token found. They persist until clearToken() or the next successful
 * readToken().
 */
public abstract class TokenReader extends Reader
{
	private String     token;      // value obtained on last read
	private boolean    terminated; // was current token terminated?
	private boolean    escaped;    // were part of this token escaped?
	private String     rawValue;   // original lexeme on last read

	private Scanner scanner;   // Scanner

	public TokenReader()
	{
		token = null;
		terminated = false;
		escaped = false;
		rawValue = null;

		scanner = new Scanner();
	}

	/**
	 * Clears the state of the last token
	 */
	public void clearToken()
	{
		rawValue = null;

		token = null;
		escaped = false;
		terminated = false;
	}

	/**
	 * Scans a character array for the next token
	 * @return The value reported by the {@link Scanner} if a token was found, else 0
	 * @throws IOException 
	 */
	public int readToken(char[] buf, int offset, int len) throws IOException
	{
		scanner.setInput(buf, offset, len);
		// Only type 1 counts as a token. Otherwise the previous token state is left untouched and
		// 0 is returned.
		if(scanner.nextTokenType() == 1)
		{
			token = scanner.getToken();
			escaped = scanner.isEscaped();
			terminated = scanner.isTerminated();
			rawValue = scanner.getRawValue();

			// The consumed character count lets the caller advance offset past the token.
			return scanner.getConsumedLength();
		}
		else 
			return 0;
	}

	public String getToken()
	{
		return token;
	}

	public boolean isEscaped()
	{
		return escaped;
	}

	public boolean isTerminated()
	{
		return terminated;
	}

	public String getRawValue()
	{
		return rawValue;
	}
}
