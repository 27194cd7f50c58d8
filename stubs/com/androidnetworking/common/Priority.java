// Stand-in for Fast Android Networking's com.androidnetworking.common.Priority (library not served).
package com.androidnetworking.common;

/**
 * The priority a request is given. OkHttp's dispatcher has no priorities, so the value is only
 * kept on the request.
 */
public enum Priority {
    MEDIUM,
    HIGH
}
