// Stand-in for the ad service's CloseListener interface (a plain stand-in, no ad shows): called when
// the exit dialog is confirmed.
package com.solrator.game.marbles.mui.dialog;

public interface CloseListener {
    void closeActivity();
}
