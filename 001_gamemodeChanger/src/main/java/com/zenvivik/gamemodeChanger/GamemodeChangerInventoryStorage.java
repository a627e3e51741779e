/*
 * Declares a public class with no fields and no declared methods.
 */
package com.zenvivik.gamemodeChanger;

public class GamemodeChangerInventoryStorage {

}
