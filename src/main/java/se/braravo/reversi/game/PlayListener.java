/*
 * Callbacks reporting placed discs, single and multiple flips, and game end.
 */
package se.braravo.reversi.game;

public interface PlayListener {
    void onPut(int x, int y, int player);
    void onMultiFlip(int numFlips, int x, int y);
    void onFlip(int x, int y, int step, int xdir, int ydir);
    void onGameOver();
}
