// Stands in for orhanobut Logger 1.x's Settings (see Logger).
package com.orhanobut.logger;

public class Settings {
    String tag = "PRETTYLOGGER";
    LogLevel logLevel = LogLevel.FULL;

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
