// Stand-in for the LoggingInterceptor library's Level (not served here).
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
