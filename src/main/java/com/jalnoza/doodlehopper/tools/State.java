/*
 * Integer codes 0 to 4 for the Doodle's running, jumping and trouble states, used as plain int
 * constants.
 */
package com.jalnoza.doodlehopper.tools;

/**
 * Class for working with state Doodle
 *
 */
public class State {

    public static final int running_before_click = 0;
    public static final int running_usual = 1;
    public static final int jumping_one_click = 2;
    public static final int jumping_second_click = 3;
    public static final int game_trouble = 4;
}
