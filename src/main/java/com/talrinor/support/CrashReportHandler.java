/*
 * Builds a text report of a throwable: its message, the thread name and stack trace, then the
 * cause and the cause's stack trace. Each line ends in CRLF. reportException sends a caught
 * exception through the same path, using the current thread.
 */
package com.talrinor.support;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	public void reportException(Exception exception) {
		uncaughtException(Thread.currentThread(), exception);
	}

	@Override
	public void uncaughtException(Thread target, Throwable crashProxy) {
		// A null throwable produces nothing.
		if (crashProxy != null) {
			StringBuilder crashMessage = new StringBuilder();
			String inputMessage = crashProxy.getMessage();
			if (inputMessage != null)
				crashMessage.append(inputMessage);
			crashMessage.append("\r\n");
			String targetName = target.getName();
			crashMessage.append(targetName);
			crashMessage.append(" Trace: ");
			crashMessage.append("\r\n");
			StackTraceElement[] targetStackTrace = crashProxy.getStackTrace();
			if (targetStackTrace != null) {
				for (StackTraceElement tempElement : targetStackTrace) {
					String tempMessage = tempElement.toString();
					// A frame with null text is skipped but still gets its CRLF, so the report has
					// one line per frame.
					if (tempMessage != null) {
						crashMessage.append(tempMessage);
					}
					crashMessage.append("\r\n");
				}
			}

			crashMessage.append("Cause: ");
			// Uses toString for the cause, so its class name appears along with its message.
			Throwable causeProxy = crashProxy.getCause();
			if (causeProxy != null) {
				String causeMessage = causeProxy.toString();
				if (causeMessage != null) {
					crashMessage.append(causeMessage);
				}
			}

			crashMessage.append("\r\n");
			crashMessage.append("Cause Stack:");
			crashMessage.append("\r\n");
			Throwable causeStackProxy = crashProxy.getCause();
			if (causeStackProxy!=null){
				targetStackTrace=causeStackProxy.getStackTrace();
			} else {
				// Without a cause the method returns here, leaving the report ending at the "Cause
				// Stack:" header.
				return;
			}
			if (targetStackTrace != null) {
				for (StackTraceElement causeElement : targetStackTrace) {
					String causeElementMessage = causeElement.toString();
					if (causeElementMessage != null)
						crashMessage.append(causeElementMessage);
					crashMessage.append("\r\n");
				}
			}
		}
	}
}
