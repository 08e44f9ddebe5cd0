// Stands in for orhanobut Logger 1.x (com.orhanobut:logger 1.x, not served; 2.x has another API).
package com.orhanobut.logger;

public enum LogLevel {
    FULL, NONE
}
