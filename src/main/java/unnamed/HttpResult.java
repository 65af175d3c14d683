/*
 * Holds one HTTP response: a status message, a header map and a body object, plus a retryable flag
 * that the three-argument constructor leaves false.
 */
package unnamed;

import java.util.HashMap;

public class HttpResult {
	public static final int STATUS_NOT_FOUND = 404;
	public static final int STATUS_OK = 200;
	
	public String message;
	public HashMap headers;
	public Object body;
	public boolean retryable;
	
	public HttpResult(String message, HashMap headers, Object body)
	{
		this.message= message;
		this.headers = headers;
		this.body = body;
	}
	
	public HttpResult(String message, HashMap headers, Object body, boolean retryable) {
		this.message= message;
		this.headers = headers;
		this.body = body;
		this.retryable = retryable;
	}
}
