// Stand-in for Fast Android Networking (com.androidnetworking), which the Maven registry does not
// serve; written from the app's calls.
package com.androidnetworking.common;

/** Waiting requests with a higher priority are started first. */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
