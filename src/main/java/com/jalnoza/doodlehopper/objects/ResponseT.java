/*
 * Mutable record of nine int fields, passed to readMessage implementations.
 */
package com.jalnoza.doodlehopper.objects;

public class ResponseT {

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
