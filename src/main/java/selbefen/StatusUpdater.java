/*
 * Runnable posted by GridView.onDraw that writes the remaining-word count, total and formatted
 * score to the status view, or a starting message until the board is filled.
 */
package selbefen;

import format.NumberFormatter;

class StatusUpdater implements Runnable
{
    final GridView view;

    StatusUpdater(GridView gridView)
    {
        view = gridView;
    }

    @Override
    public void run()
    {
        if (view.board!=null && view.board.filled)
        {
            // Total is the number of board words, e.g. "3/17" means 3 of 17 remain.
            int total = view.board.words == null ? view.board.placedCount : view.board.words.length;
            view.statusView.setText("" + view.board.placedCount + "/" + total + "  " + NumberFormatter.format(view.board.score,false));
        }
        else
        {
            view.statusView.setText("Starting Game...");
        }
    }
}
