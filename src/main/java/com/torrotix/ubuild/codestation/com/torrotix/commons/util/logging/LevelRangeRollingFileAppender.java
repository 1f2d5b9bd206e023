/*
 * Writes rolling-file log output only for events that pass optional filters, checked in subAppend
 * before the inherited write: a lowest level, a highest level, and a required throwable. A null
 * bound or a false flag turns that filter off.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;
import com.torrotix.codestation.external.org.apache.log4j.Level;
import com.torrotix.codestation.external.org.apache.log4j.RollingFileAppender;
import com.torrotix.codestation.external.org.apache.log4j.spi.LoggingEvent;

@BridgeMethodsAdded public class LevelRangeRollingFileAppender extends RollingFileAppender {

  private Level levelMin = null;
  private Level levelMax = null;
  private boolean printOnlyStackTraces = false;

  public Level getLevelMin() {
    return levelMin;
  }

  public void setLevelMin(Level level) {
    this.levelMin = level;
  }

  public Level getLevelMax() {
    return levelMax;
  }

  public void setLevelMax(Level level) {
    this.levelMax = level;
  }

  public boolean getPrintOnlyStackTraces() {
    return printOnlyStackTraces;
  }

  public void setPrintOnlyStackTraces(boolean printOnlyStackTraces) {
    this.printOnlyStackTraces = printOnlyStackTraces;
  }

  /**
   * Any failed check clears allow, so every enabled filter must pass. The bounds are inclusive:
   * with INFO to WARN, INFO and WARN events are written while DEBUG and ERROR events are dropped.
   */
  protected void subAppend(LoggingEvent event) {
    boolean allow = true;

    if (levelMin != null && event.getLevel().toInt() < levelMin.toInt()) {
      allow = false;
    }
    if (levelMax != null && event.getLevel().toInt() > levelMax.toInt()) {
      allow = false;
    }
    if (printOnlyStackTraces && event.getThrowableInformation() == null) {
      allow = false;
    }

    if (allow) {
      super.subAppend(event);
    }
  }
}
