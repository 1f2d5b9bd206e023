/*
 * Tests an OutputStream that turns written bytes into log events at a fixed level. Each test logs
 * through its own logger, whose only appender writes "%p %m%n" into a StringWriter. The expected
 * strings show how lines are cut: at CR, LF or CRLF, skipping blank lines, and into pieces of at
 * most the line limit when that limit is positive. Also checked are behaviour after close() and
 * refusal of a null logger.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.torrotix.codestation.external.org.apache.log4j.Level;
import com.torrotix.codestation.external.org.apache.log4j.Logger;
import com.torrotix.codestation.external.org.apache.log4j.PatternLayout;
import com.torrotix.codestation.external.org.apache.log4j.WriterAppender;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

public class Log4jOutputStreamTest {

  @Rule
  public TestName name = new TestName();

  private final StringWriter out = new StringWriter();
  private Logger logger;

  @Before
  public void setUp() {
    logger = Logger.getLogger("stream." + name.getMethodName());
    // Additivity off keeps these events out of the root logger's appenders, so out holds only this
    // stream's output.
    logger.setAdditivity(false);
    logger.addAppender(new WriterAppender(new PatternLayout("%p %m%n"), out));
  }

  private String logThrough(int lineLimit, String text) throws IOException {
    OutputStream stream = new Log4jOutputStream(logger, Level.WARN, lineLimit);
    stream.write(text.getBytes(StandardCharsets.US_ASCII));
    // The helper reads out only after close(), so by then a trailing line with no newline, such as
    // "two", has also been logged.
    stream.close();
    return out.toString();
  }

  @Test
  public void writtenBytesAreLoggedAsLines() throws IOException {
    assertEquals("WARN one\nWARN two\n", logThrough(0, "one\ntwo"));
  }

  @Test
  public void crlfGivesOneLineAndBlankLinesAreNotLogged() throws IOException {
    // "a\r\n" gives one line, and the "\r\n" and "\n" after it are empty lines, so only a and b
    // appear.
    assertEquals("WARN a\nWARN b\n", logThrough(0, "a\r\n\r\n\nb\r\n"));
  }

  @Test
  public void longLinesAreSplitAtTheLimit() throws IOException {
    // A limit of 3 cuts "abcdefgh" into abc, def and the two-character remainder gh.
    assertEquals("WARN abc\nWARN def\nWARN gh\n", logThrough(3, "abcdefgh\n"));
  }

  @Test
  public void zeroOrNegativeLimitDoesNotSplit() throws IOException {
    assertEquals("WARN abcdefgh\n", logThrough(-1, "abcdefgh\n"));
  }

  @Test
  public void writeAfterCloseThrowsAndSecondCloseIsQuiet() throws IOException {
    OutputStream stream = new Log4jOutputStream(logger, Level.INFO, 0);
    stream.close();
    // A second close() must not throw; only writes are refused once the stream is closed.
    stream.close();
    try {
      stream.write('x');
      fail("expected an IOException after close()");
    }
    catch (IOException expected) {
      assertEquals("Log4jOutputStream is closed.", expected.getMessage());
    }
  }

  @Test
  public void nullLoggerIsRefused() {
    try {
      new Log4jOutputStream(null, Level.INFO, 0);
      fail("expected a NullPointerException");
    }
    catch (NullPointerException expected) {
      assertEquals("Logger must not be null", expected.getMessage());
    }
  }
}
