/*
 * An empty abstract class with no members.
 */
package com.evrabex.antzwarz.game.myutils;

abstract public class MyTester {
}
