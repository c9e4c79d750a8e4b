/*
 * Empty configuration type; ClientFactory takes one in its constructor but does nothing with it.
 */
package app.gamesdk2;

public class ClientConfig {
}
