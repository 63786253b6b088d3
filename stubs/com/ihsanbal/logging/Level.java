// Stand-in for ihsanbal LoggingInterceptor (com.ihsanbal.logging), not served by the registry.
package com.ihsanbal.logging;

/** How much of each call is logged. */
public enum Level {
    NONE, BASIC, HEADERS, BODY
}
