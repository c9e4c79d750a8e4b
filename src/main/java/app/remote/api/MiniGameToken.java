/*
 * Empty token type that MiniGameApi's constructor accepts and ignores.
 */
package app.remote.api;

public class MiniGameToken {

}
