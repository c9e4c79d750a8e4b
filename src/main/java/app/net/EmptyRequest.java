/*
 * Empty class with no members; ApiClient's constructor takes it as a parameter.
 */
package app.net;

public class EmptyRequest {
}
