/*
 * Mutable record of nine int fields, laid out like ResponseT.
 */
package com.jalnoza.doodlehopper.objects;

public class RequestT {

    public int id;
    public int state;
    public int item;
    public int enemy;
    public int hp;
    public int dir;
    public int x;
    public int y;
    public int shot;
}
