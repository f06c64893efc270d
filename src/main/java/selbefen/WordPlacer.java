/*
 * Fills the board on a background thread by picking random entries from the view's word list and,
 * for each, scanning every cell and all eight directions for the spot where the word overlaps the
 * most matching letters without leaving the grid or clashing. Placing ends when the view sets
 * stopped or board.placedCount passes solverLimit. The placed words are then copied into
 * board.words, blank cells get random letters, and board.filled is set so GridView draws letters
 * and accepts touches.
 */
package selbefen;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import random.RandomUtil;
import text.WordUtil;
import puzzle.BoardState;
import puzzle.PlacedWord;

class WordPlacer implements Runnable
{
    final GridView view;

    WordPlacer(GridView gridView)
    {
        view = gridView;
    }

    @Override
    public void run()
    {
        // While this is true, GridView.onTick counts delayFrames down and sets stopped at zero,
        // which bounds this loop even when few words fit.
        view.solving = true;
        // Place random words from the list until the limit is reached or the view stops us
        HashMap<Integer,PlacedWord> placedWords = new HashMap<Integer,PlacedWord>();
        boolean best=true;
        // The check is <=, so up to solverLimit + 1 words are placed: with a limit of 16 the loop
        // ends once the 17th is in.
        while (!view.stopped && view.board.placedCount<=view.solverLimit)
        {
            // next word
            int rword = RandomUtil.nextInt(view.wordList.size());
            String word = WordUtil.normalize(((String) view.wordList.get(rword)).trim());
            // Entries already placed or rejected by isValidWord are skipped and another index is
            // drawn.
            if (!placedWords.containsKey(rword) && WordUtil.isValidWord(word))
            {
                int startX = RandomUtil.nextInt(view.board.columns);
                int startY = RandomUtil.nextInt(view.board.rows);
                int startDir = RandomUtil.nextInt(8);

                // The first word always starts in the same direction
                if (best) startDir = 5;
                PlacedWord w = null;
                int x = startX;
                int y = startY;
                int dir = startDir;
                // bestScore starts at -1, the value a blocked spot gets, so only a spot that fits
                // can set bestX.
                int bestX = -1, bestY = -1, bestDX = -1, bestDY = -1, bestScore = -1;

                boolean firstPass = true;
                // Step through positions and directions; a better score keeps the position, otherwise move on
                while (firstPass || x!=startX || y!=startY || dir!=startDir)
                {
                    int dx=0, dy=0;
                    // Directions 0 to 7 run east, south-east, south, south-west, west, north-west,
                    // north and north-east, with y growing down the screen.
                    switch (dir)
                    {
                        case 1: dx=1; dy=1; break;
                        case 2: dx=0; dy=1; break;
                        case 3: dx=-1; dy=1; break;
                        case 4: dx=-1; dy=0; break;
                        case 5: dx=-1; dy=-1; break;
                        case 6: dx=0; dy=-1; break;
                        case 7: dx=1; dy=-1; break;
                        default: dx=1; dy=0; break;
                    }
                    int xx=x; int yy=y;
                    int score=0;
                    // Score counts cells already holding the same letter; an off-grid cell or a
                    // different letter gives -1 and ends the loop. On an empty grid every fitting
                    // spot scores 0, so the first one found is kept.
                    for (int l=0; l<word.length() && score>=0; l++)
                    {
                        char c = word.charAt(l);
                        if (xx<0 || yy<0 || xx>=view.board.columns || yy>=view.board.rows)
                        {
                            score=-1;
                        }
                        else if (view.board.grid[xx][yy]!=0)
                        {
                            if (view.board.grid[xx][yy]==c)
                            {
                                score++;
                            }
                            else
                            {
                                score=-1;
                            }
                        }
                        xx+=dx;
                        yy+=dy;
                    }
                    if (score>bestScore)
                    {
                        bestX=x; bestY=y; bestDX=dx; bestDY=dy; bestScore=score;
                    }
                    else
                    {
                        x++;
                        if (x>=view.board.columns)
                        {
                            x=0;
                            y++;
                            if (y>=view.board.rows)
                            {
                                y=0;

                                dir++;
                                if (dir>=8) dir = 0;
                            }
                        }
                    }
                    firstPass=false;
                }
                if (bestX != -1)
                {
                    x=bestX; y=bestY;
                    // Writes the word along the best direction; cells already holding the same
                    // letter are kept as they are.
                    for (int l=0; l<word.length(); l++)
                    {
                        char c = word.charAt(l);
                        if (x>=0 && y>=0 && x<view.board.columns && y<view.board.rows)
                        {
                            if (view.board.grid[x][y]==0 || view.board.grid[x][y]==c)
                            {
                                view.board.grid[x][y] = c;
                            }
                        }
                        x+=bestDX;
                        y+=bestDY;
                    }
                    // Steps back one move so x and y name the last letter's cell; e.g. four
                    // letters from (5,5) going north-west end at (2,2).
                    x-=bestDX; y-=bestDY;
                    w = new PlacedWord(word,bestX,bestY,x,y);
                }

                // w stays null when no spot fits, and that entry may be drawn again later.
                if (w!=null)
                {
                    placedWords.put(rword,w);
                    view.board.placedCount = placedWords.size();
                    best = false;
                }
            }
        }

        // Marks placing as done so onTick stops counting frames.
        view.stopped = true;
        view.solving = false;
        // Order follows the map's iteration, not the order in which words were placed.
        view.board.words = new PlacedWord[placedWords.size()];
        int index=0;
        for (Map.Entry<Integer,PlacedWord> entry : placedWords.entrySet())
        {
            view.board.words[index++] = entry.getValue();
        }
        // Now fill any empty squares we might have
        char[] chars = BoardState.LETTER_SETS[0];
        Random random = new Random();
        for (int x=0; x<view.board.columns; x++)
        {
            for (int y=0; y<view.board.rows; y++)
            {
                if (view.board.grid[x][y]==0)
                {
                    view.board.grid[x][y] = chars[random.nextInt(chars.length)];
                }
                // Clears the cell rectangles and highlight flags; onDraw rebuilds the rectangles
                // on the next frame.
                view.board.cellRects[x][y]=null;
                view.board.highlighted[x][y]=false;
            }
        }
        // Set last, after the grid and words are complete, since touch handling and hint drawing
        // check it.
        view.board.filled = true;

        // trigger a redraw
        view.needsRedraw=true;
        // Draws from this thread; onDraw sends the status update through the view's handler.
        view.redraw();
    }
}
