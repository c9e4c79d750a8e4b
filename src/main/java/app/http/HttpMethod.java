/*
 * Chooses how HttpRequest.execute builds a request: GET with query parameters or POST with a body.
 */
package app.http;

public enum HttpMethod {
    GET,
    POST
}
