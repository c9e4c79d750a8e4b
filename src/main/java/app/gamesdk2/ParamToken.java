package app.gamesdk2;

/**
 * Empty type; RomInfo accepts an instance but never stores it.
 */
public class ParamToken {
}
