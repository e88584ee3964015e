package se.braravo.reversi.players;

import java.util.Comparator;

/**
 * Used to sort tournament players after number of winpoints and
 * summed board scores.
 */
public class TournamentPlayerComparator implements Comparator<TournamentPlayer>
{
    @Override
    public int compare(TournamentPlayer a, TournamentPlayer b)
    {
        // Sorts by points, highest first. Ties go to the higher summed score, and equal in both
        // compares as 0.
        if(a.getNumPoints() == b.getNumPoints())
            return b.getSummedScore() - a.getSummedScore();
        else
            return b.getNumPoints() - a.getNumPoints();
    }
}
