/*
 * Turns bytes written to this stream into log messages at one fixed level, one message per line.
 * Characters gather in a buffer until a line break or the optional length limit calls flush, which
 * logs the buffer and clears it. Close flushes and then drops the logger, so any later write
 * throws.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;
import com.torrotix.codestation.external.org.apache.log4j.Level;
import com.torrotix.codestation.external.org.apache.log4j.Logger;
import com.torrotix.ubuild.codestation.com.torrotix.commons.util.Check;

import java.io.IOException;
import java.io.OutputStream;

@BridgeMethodsAdded public class Log4jOutputStream

extends OutputStream {
  
  private Logger logger;
  private final Level level;
  private final int lineLimit;
  private StringBuilder sb;

  public Log4jOutputStream(Logger logger, Level level, int lineLimit) {
    this.sb = new StringBuilder();
    Check.nonNull(logger, "Logger");
    this.logger = logger;
    this.level = level;
    this.lineLimit = lineLimit;
  }	

  @Override
  public void write(int b) throws IOException {
    if (logger == null)
      throw new IOException("Log4jOutputStream is closed.");
    char c = (char) b;
    // A \r\n pair yields only one message, because the second flush finds an empty buffer.
    if (c == '\n' || c == '\r') {
      flush();
    }
    else {
      sb.append(c);
      // With lineLimit 80, the 80th character logs the line so far; zero or a negative limit means
      // lines are never split.
      if (lineLimit > 0 && sb.length() >= lineLimit) {
        flush();
      }
    }
  }

  @Override
  public void flush() throws IOException {
    if (sb.length() > 0) {
      logger.log(level, sb.toString());
      sb = new StringBuilder();
    }
  }

  @Override
  public void close() throws IOException {
    flush();
    logger = null;
  }
}
