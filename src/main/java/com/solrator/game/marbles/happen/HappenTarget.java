/*
 * Empty marker type; the scheduler finds the target's event methods by name through reflection.
 */
package com.solrator.game.marbles.happen;

public interface HappenTarget {

}
