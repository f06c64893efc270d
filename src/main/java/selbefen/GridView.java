/*
 * Renders a word-search game on a SurfaceView and turns touch drags into found words. The first
 * onDraw, marked by viewWidth still being -1, sizes square cells from the view and stored
 * preferences, builds the BoardState and starts a WordPlacer thread, which reads wordList,
 * solverLimit and stopped from this view and fills the grid. A GameTimer calls onTick, which
 * raises the score and counts delayFrames down while placing runs. redraw locks the surface and
 * calls onDraw, which paints the cells, the found-word strokes and a tray of unfound words, then
 * posts a StatusUpdater. Touches are ignored until both ready and board.filled are true.
 */
package selbefen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.lantavel.PaintThemer;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.Vector;

import app.listener.AdapterChangeListener;
import timer.GameTimer;
import timer.TickListener;
import text.WordUtil;
import puzzle.BoardState;
import puzzle.PlacedWord;
import puzzle.WordPath;

public class GridView extends SurfaceView implements SurfaceHolder.Callback, TickListener
{
    /**
     * Result of Util.isStandardLayout; chooses between the two background, letter, grid and
     * status-text colours used in the constructor and onDraw.
     */
    boolean darkTheme;
    /**
     * Cache of dp-to-pixel values for 0 to 199 dp, filled in the constructor; toPx computes values
     * outside that range the same way.
     */
    public int[] dpTable = null;

    private float density = 0.0f;
    private boolean ready;
    
    /**
     * Set by onTick when delayFrames runs out and by WordPlacer when it finishes; WordPlacer's
     * loop exits as soon as it sees true.
     */
    boolean stopped;
    /**
     * True only while WordPlacer runs, and only then does onTick count delayFrames down.
     */
    public boolean solving;
    Vector wordList;
    /**
     * WordPlacer keeps placing while board.placedCount is at most this; set on first draw to a
     * tenth of the cell count, at least 2, or Integer.MAX_VALUE for board type 1.
     */
    int solverLimit;
    TextView statusView;


    private int cellWidth, cellHeight;

    /**
     * Height in pixels of the hint tray under the grid; starts at 50 dp and is then widened to
     * take the height left over by whole rows.
     */
    private int bottomMargin;
    BoardState board;

    private Rect trayRect;
    private Rect separatorRect;
    /**
     * Set whenever the picture changes; onTick and onTouchEvent call redraw when it is true, and a
     * completed draw clears it.
     */
    public boolean needsRedraw;
    private GameTimer ticker;
    Handler handler;

    private int viewWidth, viewHeight;
    /**
     * Canvas from the latest lockCanvas call; redraw posts it back, and onTick only adds score
     * once a canvas has been obtained.
     */
    private Canvas currentCanvas;

    private AdapterChangeListener listener;
    /**
     * Ticks left before onTick sets stopped while placing runs, so 400 ticks bound how long
     * WordPlacer keeps trying.
     */
    public int delayFrames;
    
    Context appContext;
    
    /**
     * 21 translucent colours, all with alpha 85; a found word takes the entry at its index in
     * board.words, wrapping to the first after the last.
     */
    public int[] highlightColors = { Color.argb(85,191,0,0), Color.argb(85,191,0,136), Color.argb(85,191,0,191),
                                      Color.argb(85,191,136,0), Color.argb(85,191,136,136), Color.argb(85,191,136,191),
                                      Color.argb(85,191,191,0), Color.argb(85,136,0,191),
                                      Color.argb(85,136,136,0), Color.argb(85,136,136,191),
                                      Color.argb(85,136,191,0), Color.argb(85,136,191,136), Color.argb(85,136,191,191),
                                      Color.argb(85,0,0,136), Color.argb(85,0,0,191),
                                      Color.argb(85,0,136,0), Color.argb(85,0,136,136), Color.argb(85,0,136,191),
                                      Color.argb(85,0,191,0), Color.argb(85,0,191,136), Color.argb(85,0,191,191)};

    public GridView(Context context, AdapterChangeListener listener, Vector wordList, TextView statusView, Handler handler)
    {
        super(context);
        stopped = false;
        this.wordList = null;
		cellWidth = -1;
		cellHeight = -1;
		bottomMargin = -1;
		board = null;
		trayRect = null;
		separatorRect = null;
		needsRedraw = false;
		viewWidth = -1;
		viewHeight = -1;
		ticker = null;
        delayFrames = 400;
        solving = false;
        this.handler = handler;
        
        this.statusView = statusView;
        statusView.setVisibility(View.VISIBLE);
        density = getResources().getDisplayMetrics().density;
        if (dpTable == null)
        {
            // Entry i holds i dp in pixels rounded to nearest; e.g. at density 1.5, entry 3 is
            // (int)(4.5 + 0.5) = 5.
            dpTable = new int[200];
            for (int i=0; i<200; i++)
            {
                dpTable[i] = (int)(density * i + 0.5f);
            }
        }
        darkTheme = Util.isStandardLayout(context);
        if (darkTheme){
        this.statusView.setTextColor(getResources().getColor(R.color.black));
        }
        else
        {
            this.statusView.setTextColor(getResources().getColor(R.color.ice_white));
        }
        this.listener = listener;
        this.wordList = wordList;
        ticker = new GameTimer();
        // Ticking starts at construction; surfaceCreated calls start again with the same
        // arguments.
        ticker.start(this,10);
        this.appContext = context;
        // Registers for the surface callbacks, so surface creation, resizing and destruction drive
        // drawing and stopping.
        getHolder().addCallback(this);
    }

    private void drawWordPath(Canvas canvas, WordPath path)
    {
        int offsetX = cellWidth/2;
        int offsetY = cellHeight/2;
        int strokeWidth = (int)(cellWidth*0.7);
        if (path!=null)
        {
            Path p = new Path();
            p.moveTo(board.cellRects[path.startX][path.startY].left+offsetX,board.cellRects[path.startX][path.startY].top+offsetY);
            p.lineTo(board.cellRects[path.endX][path.endY].left+offsetX,board.cellRects[path.endX][path.endY].top+offsetY);
            Paint pt = new Paint();
            pt.setColor(path.color);
            pt.setStyle(Paint.Style.STROKE);
            pt.setStrokeCap(Paint.Cap.ROUND);
            pt.setStrokeWidth(strokeWidth);
            canvas.drawPath(p,pt);
        }
    }
    
    /**
     * Recomputes cell sizes from the current view size, treating the previous bottomMargin as the
     * least room for the tray and then giving the tray all height not used by whole rows. E.g.
     * height 800, margin 100 and 10 rows give cellHeight 70 and margin 800 - 700 = 100. Needs
     * board to be set.
     */
    private void updateLayout()
    {
        viewWidth = getWidth();
        viewHeight = getHeight();
        cellWidth = viewWidth / board.columns;
        cellHeight = (viewHeight-bottomMargin) / board.rows;
        bottomMargin = viewHeight - (cellHeight * board.rows);
        // The tray spans the full width under the grid, and the separator is its top one-pixel
        // strip.
        trayRect = new Rect(0,viewHeight-bottomMargin,viewWidth,viewHeight);
        separatorRect = new Rect(0,viewHeight-bottomMargin,viewWidth,viewHeight-bottomMargin+1);
    }

    /**
     * Converts dp to pixels rounded to nearest, using the cached table for 0 to 199.
     */
    public int toPx(int i)
    {
        if (i>=0 && i<200) return dpTable[i];
        return (int)(density * i + 0.5f);
    }
    public int getScore()
    {
        return board != null ? board.score : 0;
    }
    public void onTick(GameTimer gameTimer)
    {
        // Increase score while words are left to find
        if (currentCanvas != null && !(board==null || board.placedCount == 0))
        {
            if (board!=null)
            {
                // Adds one point per tick while words remain; a redraw is requested only when the
                // hundreds part changes, e.g. 199 to 200, so the shown score refreshes every 100
                // points.
                if ((board.score / 100) != (++board.score / 100))
                {
                    needsRedraw=true;
                }
            }
        }
        // while WordPlacer is running, count down and stop it when the frames run out
        if (solving)
        {
            // With delayFrames at 400, the placer gets 400 ticks before stopped is set.
            if (delayFrames>0) delayFrames--;
            else stopped = true;
        }
        if (needsRedraw) redraw();
    }

    /**
     * Locks the surface, draws one frame through onDraw and posts it; called from onTick,
     * onTouchEvent, the surface callbacks and WordPlacer's thread.
     */
    public void redraw()
    {
        SurfaceHolder holder = getHolder();
        if (holder != null)
        {
            Canvas canvas = null;
            try
            {
                canvas = holder.lockCanvas();
                currentCanvas = canvas;
                if (canvas != null)
                {
                    onDraw(canvas);
                    needsRedraw = false;
                }
            }
            finally
            {
                // Posting sits in finally so the surface is unlocked even if onDraw throws.
                if (currentCanvas != null) holder.unlockCanvasAndPost(currentCanvas);
            }
        }
    }

    /**
     * Hides the status text and cancels the ticker so the score stops rising; used when the last
     * word is found and when the surface is destroyed.
     */
    public void stop()
    {
        statusView.setVisibility(GONE);
        ticker.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (canvas==null) return;

        // viewWidth is -1 only until the first draw; this block sizes the layout and, when there
        // is no board yet, creates one and starts placing words.
        if (viewWidth == -1)
        {
            viewWidth = getWidth();
            viewHeight = getHeight();

            bottomMargin = toPx(50);

            if (board==null)
            {
            	int theme = PreferenceStore.getInt(getContext(), "b18", 0);
                int boardSize = PreferenceStore.getInt(getContext(), "b16", 5); // 0=6x6, 1=8x8, 2=10x10, 3=15x15, 4=20x20, other=fit to width
                int boardType = PreferenceStore.getInt(getContext(), "b17", 0); // 1=no limit on placed words
                // calculate number of columns and rows
                int columns = 0;
                if (boardSize==0) columns=6;
                else if (boardSize==1) columns=8;
                else if (boardSize==2) columns=10;
                else if (boardSize==3) columns=15;
                else if (boardSize==4) columns=20;
                else columns = viewWidth / toPx(40);
                // E.g. width 1080 with size 2 gives 10 columns of 108 px; with height 1920 and a
                // 150 px margin (50 dp at density 3), rows = 1770 / 108 = 16 and the margin
                // becomes 1920 - 1728 = 192.
                cellWidth = viewWidth  / columns;
                cellHeight = cellWidth;
                int rows = (viewHeight - bottomMargin) / cellHeight;

                //recalculate bottom margin
                bottomMargin = viewHeight - (rows * cellHeight);

                // create the board
                board = new BoardState(boardSize,theme,boardType,columns,rows);
                // Hints in the tray are shown only for theme 0.
                if (theme==0) board.showHints=true;
                else board.showHints=false;
                board.placedCount = 0;

                // set all cells to zero
                for (int x=0; x<board.columns; x++)
                {
                    for (int y=0; y<board.rows; y++)
                    {
                        board.grid[x][y]=0;
                    }
                }

                // limit the number of words the placer may add
                int target = board.columns*board.rows/10;
                // E.g. a 10 x 16 board allows 16 words; boards with fewer than 20 cells still
                // allow 2.
                if (target<2) target=2;
                if (boardType==1) solverLimit = Integer.MAX_VALUE;
                else
                {
                    solverLimit = target;
                }
                WordPlacer wordFinder = new WordPlacer(this);

                // The placer fills board.grid on its own thread; until it sets board.filled,
                // letters and hints are not drawn and touches are ignored.
                new Thread(wordFinder).start();
            }
            // Cell sizes come out unchanged here because the margin already fits whole rows; this
            // also builds the tray and separator rectangles.
            updateLayout();
            ready = true;
        }
        if (darkTheme) {
        	canvas.drawColor(Color.parseColor("#9acebd"));
   		} else {
			canvas.drawColor(Color.parseColor("#232323"));
		}

        
        int fontSize = (int)((double)cellWidth * 0.6);
        Paint p = new Paint();
        if (this.darkTheme) {
        	p.setColor(Color.BLACK);
		} else {
			p.setColor(getContext().getResources().getColor(R.color.gray));
		}
        
        p.setTextSize(fontSize);
        p.setTextAlign(Paint.Align.CENTER);

        // draw the letter grids
        Paint gridPaint = new Paint();
        if(this.darkTheme){
        	PaintThemer.apply(appContext, R.color.close_white, gridPaint);
        }else{
        	PaintThemer.apply(appContext, R.color.black, gridPaint);
        }
        // Cells are inset by one pixel on each side, leaving a two-pixel gap between neighbours
        // where the background shows.
        for (int x=0, xx=0; x<board.columns; x++, xx+=cellWidth)
        {
            for (int y=0, yy=0; y<board.rows; y++, yy+=cellHeight)
            {
                Rect r = new Rect(xx+1,yy+1,xx + cellWidth - 1, yy+cellHeight-1);
                canvas.drawRect(r, gridPaint);
                // Stores each cell's rectangle for drawWordPath; WordPlacer clears them before
                // marking the board filled, and this loop rebuilds them on every frame.
                board.cellRects[x][y]=r;
                if (board.filled)
                {
                    String s = Character.toString(board.grid[x][y]);
                    // The baseline centres the text vertically; e.g. a 108 px cell gives font 64
                    // and a baseline (108 - 64) / 2 = 22 px above the cell bottom.
                    canvas.drawText(s,xx+cellWidth/2,yy+cellHeight-(cellHeight-fontSize)/2,p);
                    // just do a little extra here - if there's a wildcard flag it
                    if (WordUtil.isWildcard(s)) {
                        canvas.drawText("@",xx+cellWidth/2,yy+cellHeight-(cellHeight-fontSize)/2,p);
                    }
                }
            }
        }

        // draw the found words
        int sq=0;
        PlacedWord[] words = board.words;
        if (words!=null)
        {
            for (PlacedWord w : words)
            {
                if (w!=null && w.found)
                {
                    // The path and its colour are made once and kept on the word, so the colour
                    // stays the same across frames.
                    if (w.path == null)
                    {
                        w.path = new WordPath(w.startX,w.startY,w.endX,w.endY);
                        w.path.color = highlightColors[sq];
                    }
                    drawWordPath(canvas, w.path);
                }
                sq++;
                if (sq>=highlightColors.length) sq=0;
            }
            // The selection in progress is drawn last, over the found words.
            drawWordPath(canvas, board.currentPath());
        }

        // draw hints to the bottom area
        int margin = toPx(4);
        // The tray is split into three text lines; e.g. a 192 px tray at density 3 gives (192 - 6)
        // / 3 = 62 and a hint size of 56.
        fontSize = (bottomMargin - toPx(2)) / 3;
        int hintSize = fontSize - toPx(2);

        p = new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(hintSize);
        p.setTextAlign(Paint.Align.LEFT);

        int space = (int)p.measureText("A");
        int x = margin;
        // Baseline of the first hint line, one text height below the top of the tray.
        int y = viewHeight - bottomMargin + hintSize + toPx(0);

        Paint grayPaint = new Paint();
        grayPaint.setColor(Color.argb(170,51,51,85));
        canvas.drawRect(trayRect, grayPaint);
        grayPaint.setColor(Color.WHITE);
        canvas.drawRect(separatorRect, grayPaint);
        int rcount = 0;
        String word;

        if (board!=null && words!=null && board.filled && board.showHints)
        {
            for (PlacedWord w : words)
            {
                if (w!=null && !w.found)
                {
                    word = w.word;
                    int wordW = (int)p.measureText(word);
                    // A word that would pass the right edge starts a new line; the second wrap
                    // ends the loop, so at most two lines are shown.
                    if (x+wordW+margin > viewWidth)
                    {
                        x = margin;
                        y += hintSize + toPx(2);
                        rcount++;
                        if (rcount == 2) break;
                    }
                    // A word whose baseline would fall within 4 dp of the bottom is not drawn but
                    // still advances x.
                    if (y<=viewHeight-toPx(4))
                    {
                        canvas.drawText(word,x,y,p);
                    }
                    x+=wordW+space;
                }
            }
        }
        // onDraw can run on WordPlacer's thread, so the status text is set through the handler
        // given to the constructor.
        handler.post(new StatusUpdater(this));
        needsRedraw = false;
    }

    /**
     * Turns a drag into a path from the touched cell to the nearest highlighted cell and checks it
     * against the board's words on every move. Always returns true so the view keeps receiving the
     * gesture.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (ready && board.filled)
        {
            // Pixel to cell index; a touch in the tray gives a row at or past board.rows and fails
            // the range check below.
            int x = (int)event.getX() / cellWidth;
            int y = (int)event.getY() / cellHeight;
            WordPath path = board.currentPath();

            if (x>=0 && y>=0 && x<board.columns && y<board.rows)
            {
                // start a new path
                if (action==MotionEvent.ACTION_DOWN || path == null)
                {
                    board.select(new WordPath(x,y,x,y));
                    needsRedraw = true;
                }
                else if (action==MotionEvent.ACTION_MOVE)
                {
                    int oc = path.endX;
                    int oe = path.endY;

                    // snap the end of the path to the nearest highlighted square
                    int tempx=-1, tempy=-1;
                    // Distance is Euclidean in cells, and on a tie the first cell in column order
                    // wins; with no highlighted cell, tempx stays -1 and the path end is left as
                    // it was.
                    double lowest = Double.MAX_VALUE;
                    for (int l=0; l<board.columns; l++)
                    {
                        for (int k=0; k<board.rows; k++)
                        {
                            if (board.highlighted[l][k])
                            {
                                int dx = x - l;
                                int dy = y - k;
                                double value = Math.sqrt(dx*dx+dy*dy);
                                if (value < lowest)
                                {
                                    lowest=value;
                                    tempx=l;
                                    tempy=k;
                                }
                            }
                        }
                    }
                    if (tempx!=-1 && tempy!=-1)
                    {
                        x=tempx; y=tempy;
                        path.endX=x;
                        path.endY=y;
                    }

                    PlacedWord matched = null;
                    for (int l=0; matched==null && l<board.words.length; l++)
                    {
                        PlacedWord w = board.words[l];
                        // 1) the path matches a placed word exactly
                        if ((w.startX == path.startX &&
                             w.startY == path.startY &&
                             w.endX == path.endX &&
                             w.endY == path.endY) ||
                            // 2) the path runs backwards over a reversible placed word
                            (w.reversible &&
                             w.startX == path.endX &&
                             w.startY == path.endY &&
                             w.endX == path.startX &&
                             w.endY == path.startY))
                        {
                            matched = w;
                        }
                    }
                    if (matched==null)
                    {
                        // 3) Check to see if it matches a word we haven't found yet and adjust the original word to fit
                        String word = board.wordAt(path);
                        word = word.toLowerCase();
                        for (int l=0; matched==null && l<board.words.length; l++)
                        {
                            PlacedWord w = board.words[l];
                            if (w.word.equalsIgnoreCase(word))
                            {
                                if (!w.found)
                                {
                                    matched = w;
                                }
                            }
                        }
                        if (matched != null)
                        {
                            // The unfound word is moved onto this path, so the same letters found
                            // elsewhere count, and its highlight later follows the player's line.
                            matched.startX = path.startX;
                            matched.startY = path.startY;
                            matched.endX = path.endX;
                            matched.endY = path.endY;
                        }
                    }
                    if (matched==null)
                    {
                        // 4) otherwise try it against the whole word list and add it to the board's words
                        String word = board.wordAt(path);
                        // One-letter words never count. A new entry adds one to placedCount, which
                        // the block below takes back, so the remaining count is unchanged while
                        // the total shown grows by one.
                        if (word.length()>1 && wordList.contains(word.toLowerCase()))
                        {
                            matched = new PlacedWord(word, path.startX, path.startY, path.endX, path.endY);
                            PlacedWord[] grown = new PlacedWord[board.words.length + 1];
                            System.arraycopy(board.words, 0, grown, 0, board.words.length);
                            grown[board.words.length] = matched;
                            board.words = grown;
                            board.placedCount++;
                        }
                    }
                    // Marking a word found lowers the remaining count; at zero the ticker stops
                    // and the listener is told. Clearing the selection ends this drag's path.
                    if (matched != null && !matched.found)
                    {
                        board.placedCount--;
                        if (board.placedCount==0)
                        {
                            stop();
                            listener.onChanged();
                        }
                        matched.found = true;
                        board.select(null);
                    }
                    // if we've moved, redraw
                    if (path.endX!=oc || path.endY!=oe) needsRedraw=true;
                }
                else if (action==MotionEvent.ACTION_UP)
                {
                    // finished with word - clear the word path
                    board.select(null);
                    needsRedraw=true;
                }
            }
        }

        if (needsRedraw) redraw();
        return true;
    }


    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Re-derives cell sizes for the new surface size, then draws.
        updateLayout();
        redraw();
    }


    public void surfaceCreated(SurfaceHolder holder)
    {
        // Ticking restarts whenever a surface becomes available, and the frame drawn here is where
        // the board is first created.
        ticker.start(this, 10);
        redraw();
    }


    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Stops ticking and hides the status text while there is no surface.
        stop();
    }

}
