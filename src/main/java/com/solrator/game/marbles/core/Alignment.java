package com.solrator.game.marbles.core;

/**
 * Placement for DigitFont. As a field alignment (align): LEFT starts the digits at the field's left
 * edge, the others centre them in it. As an attached sprite's side (attach): LEFT puts it left of the
 * digits, LEFT_RIGHT right of them, BOTTOM_TOP above them and TOP_BOTTOM below them.
 */
public enum Alignment
{
	LEFT, LEFT_RIGHT, TOP_BOTTOM, BOTTOM_TOP
}
