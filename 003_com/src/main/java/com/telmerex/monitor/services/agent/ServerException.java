package com.telmerex.monitor.services.agent;

import com.telmerex.DeliveryException;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Signals that a server error has occured.  The server's stack trace is carried as a string
 * rather than as a Throwable.
 */
public class ServerException extends DeliveryException {
	
	// The server stack trace
	private String stackTrace = null;
	
	/**
	 * The full constructor.
	 */
	public ServerException( String message, String stackTrace ) {
		// The message stays local. The server's trace text replaces the local one only when
		// printed; getStackTrace still returns the local frames.
		super( message );
		this.stackTrace = stackTrace;
	}
	
	/**
	 * Print the server's stack trace to standard error.
	 */
	@Override
	public void printStackTrace() {
		printStackTrace(System.err);
	}
	
	/**
	 * Print the server's stack trace to the supplied PrintWriter.
	 */
	@Override
	public void printStackTrace(PrintWriter writer) {
		if (stackTrace!=null) {
			// Locking the writer, as Throwable does, keeps other threads' output from interleaving
			// with the trace.
			synchronized (writer) {
				writer.print(stackTrace);
				writer.flush();
			}
		}
		else {
			super.printStackTrace(writer);
		}
	}
	
	/**
	 * Print the server's stack trace to the supplied PrintStream.
	 */
	@Override
	public void printStackTrace(PrintStream stream) {
		if (stackTrace!=null) {
			synchronized (stream) {
				stream.print(stackTrace);
				stream.flush();
			}
		}
		else {
			super.printStackTrace(stream);
		}
	}
}
