/*
 * Exposes the graphics and input implementations that a running game uses.
 */
package com.galvira.myframework;

import com.galvira.myframework.imp.AndroidGraphics;

import com.galvira.myframework.imp.AndroidInput;

public interface Game
{
    AndroidGraphics getGraphics();

    AndroidInput getInput();
}
