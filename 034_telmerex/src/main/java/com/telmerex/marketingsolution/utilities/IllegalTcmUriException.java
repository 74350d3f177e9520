/*
 * Checked exception thrown by TcmUri parsing, so callers must catch or declare it; the second
 * constructor keeps the underlying cause.
 */
package com.telmerex.marketingsolution.utilities;

public class IllegalTcmUriException
    extends Exception
{    
    private static final long serialVersionUID = 3435846547255550177L;

	public IllegalTcmUriException(String message)
    {
        super(message);
    }
    
    public IllegalTcmUriException(String message, Exception e)
    {
        super(message, e);
    }
}
