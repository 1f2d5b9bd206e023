/*
 * Configures log4j from a properties file, logs one event at each of four levels (the WARN one
 * with an exception), times a 50 ms sleep through PerfLogger, then prints target/example.log so
 * what the configuration let through can be checked by eye.
 */
import com.torrotix.codestation.external.org.apache.log4j.Logger;
import com.torrotix.codestation.external.org.apache.log4j.PropertyConfigurator;
import com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging.PerfLogger;
import com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging.PerfLoggerFactory;

import java.nio.file.Files;
import java.nio.file.Paths;

public class Example {

  public static void main(String[] args) throws Exception {
    // Configuration must come before the first logging call, or the events go through whatever
    // configuration log4j already has.
    PropertyConfigurator.configure("example/log4j.properties");
    Logger log = Logger.getLogger(Example.class);

    log.debug("debug: below the range, not written");
    log.info("info: written");
    log.warn("warn: written without its stack trace", new IllegalStateException("boom"));
    log.error("error: above the range, not written");

    // The clock starts in start(), so the later info() reports roughly the 50 ms spent sleeping.
    PerfLogger timer = PerfLoggerFactory.getLoggerFactory(Example.class).start("sleep");
    Thread.sleep(50);
    timer.info("slept");

    // The file is read only after all logging is done; readAllLines throws if nothing created it.
    for (String line : Files.readAllLines(Paths.get("target/example.log"))) {
      System.out.println(line);
    }
  }
}
