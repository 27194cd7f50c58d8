// Stand-in for the directions library's com.directions.route.RouteException (library not served).
package com.directions.route;

/** Why no route came back. */
public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
