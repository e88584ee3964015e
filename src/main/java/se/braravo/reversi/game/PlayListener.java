package se.braravo.reversi.game;

/**
 * Callbacks for disc puts, single and multiple flips, and game end.
 */
public interface PlayListener {
    void onPut(int x, int y, int player);
    void onMultiFlip(int xFrom, int yFrom, int count);
    void onFlip(int xFrom, int yFrom, int x, int y, int playerFlips);
    void onGameOver();
}
