/*
 * Collects in memory, as plain text, the log events raised on the thread that created this
 * appender. It formats them through an inner writer appender that shares one SimpleLayout, and
 * getLog returns the text gathered so far.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;
import com.torrotix.codestation.external.org.apache.log4j.AppenderSkeleton;
import com.torrotix.codestation.external.org.apache.log4j.Layout;
import com.torrotix.codestation.external.org.apache.log4j.SimpleLayout;
import com.torrotix.codestation.external.org.apache.log4j.WriterAppender;
import com.torrotix.codestation.external.org.apache.log4j.spi.LoggingEvent;

import java.io.StringWriter;

@BridgeMethodsAdded public class StringAppender extends AppenderSkeleton {

  private static Layout myLayout;
  
  private Thread thread;
  private WriterAppender appender;
  private StringWriter writer;

  static {
    myLayout = new SimpleLayout();
  }

  public StringAppender() {
    thread = Thread.currentThread();
    writer = new StringWriter();
    appender = new WriterAppender(myLayout, writer);
  }

  @Override
  public boolean requiresLayout() {
    return true;
  }

  @Override
  protected void append(LoggingEvent event) {
    // Events from any other thread are ignored, so the captured text holds only the creating
    // thread's messages.
    if (thread.equals(Thread.currentThread())) {
      appender.append(event);
    }
  }

  @Override
  public void close() {
    // A StringWriter keeps its content after being closed, so getLog still returns the captured
    // text afterwards.
    appender.close();
  }

  public String getLog() {
    return writer.toString();
  }
}
