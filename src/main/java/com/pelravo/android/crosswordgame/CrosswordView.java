/*
 * Draws a square crossword as nested rows of cell views and tracks the cursor the player types
 * into. loadPuzzle reads the letters, clue numbers and clues and sizes the cells. buildGrid then
 * creates the views, and after a short delay the current clue is selected and passed to the
 * ClueListener. Clicks, setBoxValue and deleteLastLetter update the shared row, column, direction
 * and clue index, and repaint the current word through selectCell. At a word's end they roll over
 * to the next or previous clue. Each cell's view id equals row * gridSize + column, and every
 * lookup depends on that.
 */
package com.pelravo.android.crosswordgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.pelravo.android.crosswordgame.result.LetterInfo;
import com.pelravo.android.crosswordgame.model.AcrossDownDetails;
import com.pelravo.android.crosswordgame.model.CrosswordResponse;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Collections;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class CrosswordView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private Drawable boxBackground, highlightBackground, blockBackground, currentBoxBackground, crossDrawable;
    private int textColor, accentColor;
    /**
     * Incremented once per created cell, so in buildGrid's row-major order cell (x, y) gets id x *
     * gridSize + y. For example, in a 5 x 5 grid cell (2, 3) gets 13.
     */
    private int nextViewId = 0;
    private List<AcrossDownDetails> acrossClues, downClues;
    /**
     * Position of the current clue in the sorted across or down list, chosen by isAcross.
     */
    private int clueIndex;
    private FrameLayout.LayoutParams numberLayoutParams, crossLayoutParams;
    private int boxSize;
    private String[][] userAnswers;
    private ImageView[][] crossImageViews;
    private String[][] letters;
    private TextView[][] cellViews;
    /**
     * -1 marks a block, 0 an open unnumbered cell, and a positive value the clue number printed in
     * that cell.
     */
    private int[][] numberGrid;
    private boolean isAcross = true;
    private int gridSize;
    /**
     * column and row below form the cursor cell; the navigation methods update them as a side
     * effect.
     */
    private int column;
    private int row;
    /**
     * Id of the last clicked cell; clicking it again flips the direction.
     */
    private int lastClickedId = -1;
    private LinearLayout gridLayout;
    private ClueListener clueListener;

    public CrosswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Recursively paints cells starting at (x, y) and stepping by fl (1 or -1) along the current
     * direction. It stops at the grid edge or the first block. selectCell calls it once in each
     * direction from the current cell.
     */
    private void highlightCells(int x, int y, int fl) {
        if (y < gridSize && y >= 0 && x >= 0 && x < gridSize) {
            if (numberGrid[x][y] != -1) {
                int viewId = gridSize * x + y;
                View view = findViewById(viewId);
                view.setBackground(highlightBackground);
                if (isAcross) {
                    highlightCells(x, y + fl, fl);
                } else {
                    highlightCells(x + fl, y, fl);
                }
            }
        }
    }

    /**
     * Walks back from (x, y) along the current direction until it reaches a block or the edge. It
     * keeps the last nonzero number it passes, which is the number on the word's first cell.
     * Example: an across row reading 3, 0, 0 with y = 2 gives 3. Returns 0 if no numbered cell is
     * met.
     */
    private int findClueId(int x, int y) {
        int id = 0;
        if (isAcross) {
            while (y >= 0) {
                if (numberGrid[x][y] > -1) {
                    if (numberGrid[x][y] != 0) {
                        id = numberGrid[x][y];
                    }
                } else {
                    break;
                }
                y--;
            }
        } else {
            while (x >= 0) {
                if (numberGrid[x][y] > -1) {
                    if (numberGrid[x][y] != 0) {
                        id = numberGrid[x][y];
                    }
                } else {
                    break;
                }
                x--;
            }
        }
        return id;
    }

    /**
     * Maps the cell's clue number to its index in the sorted list for the current direction. If no
     * clue has that number, index 0 is returned.
     */
    private int findClueIndex(int x, int y) throws ArrayIndexOutOfBoundsException {
        int viewId = findClueId(x, y);
        int len = 0;
        if (isAcross) {
            for (int i = 0; i < acrossClues.size(); i++) {
                if (acrossClues.get(i).getId() == viewId) {
                    len = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < downClues.size(); i++) {
                if (downClues.get(i).getId() == viewId) {
                    len = i;
                    break;
                }
            }
        }
        return len;
    }

    /**
     * Finds the first cell, in row-major order, that carries the current clue's number, stores it
     * as the cursor and returns it. Returns an empty array when no cell matches.
     */
    private int[] getClueCoordinates() {
        List<AcrossDownDetails> clues;
        AcrossDownDetails clue;
        if (isAcross) {
            clues = acrossClues;
        } else {
            clues = downClues;
        }
        clue = clues.get(clueIndex);
        int id = clue.getId();
        for (int x = 0; x < gridSize; x++) {
            for (int y = 0; y < gridSize; y++) {
                if (numberGrid[x][y] == id) {
                    row = x;
                    column = y;
                    return new int[]{x, y};
                }
            }
        }
        return new int[]{};
    }

    /**
     * Returns the last cell of the current clue's word and stores it as the cursor. Across: the
     * numbered cell fixes the row, then column follows each open cell until a block ends the scan.
     * Down works the same way on the column. Example: across clue 4 with row 2 reading -1, 4, 0,
     * 0, -1 gives {2, 3}.
     */
    private int[] getClueCoordinatesFromEnd() {
        List<AcrossDownDetails> clues;
        AcrossDownDetails clue;
        if (isAcross) {
            clues = acrossClues;
        } else {
            clues = downClues;
        }
        clue = clues.get(clueIndex);
        int id = clue.getId();
        row = column = -1;
        boolean fl = false;
        for (int x = 0; x < gridSize; x++) {
            for (int y = 0; y < gridSize; y++) {
                if (numberGrid[x][y] == id) {
                    if (isAcross) {
                        row = x;
                    } else {
                        column = y;
                    }
                }
                if ((isAcross && row == x) || (!isAcross && column == y)) {
                    if (numberGrid[x][y] > -1 && isAcross) {
                        column = y;
                    } else if (numberGrid[x][y] > -1) {
                        row = x;
                    } else {
                        fl = true;
                        break;
                    }
                }
            }
            if (fl) {
                break;
            }
        }
        return new int[]{row, column};
    }

    /**
     * Every overlay shares crossLayoutParams, so each cross is half a cell square and centered.
     */
    private ImageView getCrossImageView() {
        ImageView crossImageView = new ImageView(context);
        crossLayoutParams.gravity = Gravity.CENTER;
        crossImageView.setLayoutParams(crossLayoutParams);
        return crossImageView;
    }

    /**
     * A "#" cell becomes an unclickable block; any other cell is clickable, and "@" is shown as
     * empty. Text size is a quarter of boxSize in sp, and the id comes from nextViewId.
     */
    private TextView createCellView(String text) {
        TextView textView = new TextView(context);
        if (text.equals("#")) {
            textView.setBackground(blockBackground);
        } else {
            textView.setBackground(boxBackground);
            textView.setOnClickListener(this);
            textView.setText(text.equals("@") ? "" : text);
        }
        textView.setHeight(boxSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, boxSize / 4);
        textView.setTextColor(textColor);
        textView.setAllCaps(true);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setWidth(boxSize);
        textView.setId(nextViewId);
        nextViewId++;
        return textView;
    }

    /**
     * Shows the clue number in the cell's top-start corner. It is left empty for blocks (-1) and
     * unnumbered cells (0).
     */
    private TextView createNumberView(int id) {
        TextView numberTextView = new TextView(context);
        if (id != -1 && id != 0) {
            numberTextView.setText(String.valueOf(id));
        }
        numberTextView.setTextColor(textColor);
        numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, boxSize / 9);
        numberLayoutParams.setMarginStart(8);
        numberTextView.setLayoutParams(numberLayoutParams);
        numberTextView.setGravity(Gravity.TOP | Gravity.START);
        return numberTextView;
    }

    /**
     * Runs after the delay posted by buildGrid. It selects the current clue's first cell, reveals
     * the grid and reports the clue.
     */
    private void selectFirstClue() {
        int[] coords = getClueCoordinates();
        selectCell(coords[0], coords[1]);
        gridLayout.setVisibility(VISIBLE);
        notifyClueSelected();
    }

    /**
     * Requires setClueListener to have been called before any selection, since every navigation
     * path ends here.
     */
    private void notifyClueSelected() {
        String clue;
        if (isAcross) {
            clue = acrossClues.get(clueIndex).getClue();
        } else {
            clue = downClues.get(clueIndex).getClue();
        }
        clueListener.showClue(clue);
    }

    /**
     * Resets every open cell to the plain background, marks (X, Y) as current and highlights the
     * rest of its word in both directions. It does not move the cursor; callers set row and
     * column.
     */
    private void selectCell(int X, int Y) {
        for (int x = 0; x < gridSize; x++) {
            for (int y = 0; y < gridSize; y++) {
                int viewId = x * gridSize + y;
                if (numberGrid[x][y] != -1) {
                    findViewById(viewId).setBackground(boxBackground);
                }
            }
        }
        if (isAcross) {
            int viewId = gridSize * X + Y;
            View view = findViewById(viewId);
            view.setBackground(currentBoxBackground);
            highlightCells(X, Y + 1, 1);
            highlightCells(X, Y - 1, -1);
        } else {
            int viewId = gridSize * X + Y;
            View view = findViewById(viewId);
            view.setBackground(currentBoxBackground);
            highlightCells(X + 1, Y, 1);
            highlightCells(X - 1, Y, -1);
        }
    }

    /**
     * Mark "1" overlays a cross on the cell, and "2" recolors its text with the accent color. Both
     * loops use marks.length, so the array must be square and no larger than the grid.
     */
    public void applyMarks(String[][] marks) {
        if (marks != null && marks.length > 0) {
            for (int x = 0; x < marks.length; x++) {
                for (int y = 0; y < marks.length; y++) {
                    String mark = marks[x][y];
                    if (mark.equals("1")) {
                        crossImageViews[x][y].setImageDrawable(crossDrawable);
                    }
                    if (mark.equals("2")) {
                        cellViews[x][y].setTextColor(accentColor);
                    }
                }
            }
        }
    }

    /**
     * Clears the cursor cell and its cross, then steps back one cell. If that leaves the word,
     * moveToPreviousClue(true) puts the cursor on the last cell of the previous clue.
     */
    public void deleteLastLetter() {
        int viewId = row * gridSize + column;
        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setBackground(highlightBackground);
            textView.setText("");
        }
        crossImageViews[row][column].setImageDrawable(null);
        if (isAcross) {
            column--;
        } else {
            row--;
        }
        if (column < gridSize && column >= 0 && row < gridSize && row >= 0 && numberGrid[row][column] != -1) {
            viewId = row * gridSize + column;
            TextView newTextView = findViewById(viewId);
            newTextView.setBackground(currentBoxBackground);
        } else {
            moveToPreviousClue(true);
        }
    }

    /**
     * Requires loadPuzzle first. Each grid row is a horizontal layout of frames, and each frame
     * stacks the cell text, its number and its cross overlay.
     */
    public LinearLayout buildGrid() {
        gridLayout = new LinearLayout(context);
        gridLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        gridLayout.setOrientation(VERTICAL);
        gridLayout.setVisibility(INVISIBLE);
        cellViews = new TextView[gridSize][gridSize];
        clueIndex = 0;

        for (int x = 0; x < gridSize; x++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(HORIZONTAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int y = 0; y < gridSize; y++) {
                FrameLayout frameLayout = new FrameLayout(context);
                TextView textView = createCellView(letters[x][y]);
                ImageView crossImageView = getCrossImageView();
                crossImageViews[x][y] = crossImageView;

                frameLayout.addView(textView);
                frameLayout.addView(createNumberView(numberGrid[x][y]));
                frameLayout.addView(crossImageView);
                cellViews[x][y] = textView;
                layout.addView(frameLayout);
            }
            gridLayout.addView(layout);
        }

        // The grid stays invisible until selectFirstClue runs 100 ms later on the current thread's
        // looper.
        new Handler().postDelayed(this::selectFirstClue, 100);
        return gridLayout;
    }

    public void setClueListener(ClueListener listener) {
        clueListener = listener;
    }

    /**
     * Requires an Activity context. When the screen is at least twice as tall as it is wide, a
     * cell is width / gridSize; otherwise the grid takes half the height. Example: 1080 x 2400
     * with gridSize 10 gives 1080 / 10 = 108.
     */
    public int getBoxWidthHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width <= height / 2) {
            return width / gridSize;
        } else if (width >= height / 2) {
            return height / (gridSize * 2);
        } else if (width - height > 0) {
            return (8 * height) / (gridSize * 20);
        } else {
            return (8 * width) / (gridSize * 10);
        }
    }

    public char getDirection() {
        return isAcross ? 'a' : 'd';
    }

    /**
     * Snapshot of the grid as strings: "#" for blocks, "@" for empty cells, otherwise the typed
     * letter. The same array is refilled and returned on every call.
     */
    public String[][] getUserAns() {
        for (int x = 0; x < gridSize; x++) {
            for (int y = 0; y < gridSize; y++) {
                if (letters[x][y].equals("#")) {
                    userAnswers[x][y] = "#";
                } else {
                    userAnswers[x][y] = cellViews[x][y].getText().toString().equals("") ? "@" :
                            cellViews[x][y].getText().toString();
                }
            }
        }
        return userAnswers;
    }

    /**
     * Clue number of the word under the cursor in the current direction.
     */
    public int getViewId() {
        return findClueId(row, column);
    }

    public int getXValue() {
        return row;
    }

    public int getYValue() {
        return column;
    }

    /**
     * Must run before buildGrid. It sets the grid size, letters, number grid, clue lists,
     * drawables and cell size that every other method reads.
     */
    public void loadPuzzle(CrosswordResponse crosswordResponse) {
        letters = crosswordResponse.getCurxword();
        gridSize = letters.length;
        acrossClues = crosswordResponse.getClues().getAcross();
        downClues = crosswordResponse.getClues().getDown();
        // Sorting puts clues in their natural order, so stepping the clue index walks through them
        // in sequence.
        Collections.sort(acrossClues);
        Collections.sort(downClues);
        userAnswers = new String[gridSize][gridSize];
        crossImageViews = new ImageView[gridSize][gridSize];
        numberGrid = crosswordResponse.getGrid();

        Resources resources = context.getResources();
        accentColor = AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.secondary).data;
        textColor = resources.getColor(android.R.color.black);
        boxBackground = ResourcesCompat.getDrawable(resources, R.drawable.crossword_box_bg, context.getTheme());
        highlightBackground = ResourcesCompat.getDrawable(resources, R.drawable.color_box, context.getTheme());
        blockBackground = ResourcesCompat.getDrawable(resources, R.drawable.crossword_block_shell_bg, context.getTheme());
        currentBoxBackground = ResourcesCompat.getDrawable(resources, R.drawable.crossword_current_box_bg, context.getTheme());
        crossDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_cross_line, context.getTheme());

        numberLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        boxSize = getBoxWidthHeight();

        crossLayoutParams = new FrameLayout.LayoutParams(boxSize / 2, boxSize / 2);
    }

    /**
     * Cycles through clues: across advances to its last clue, then down starts at 0, and after the
     * last down clue it returns to across 0. Example: with 3 across and 2 down clues, across 0, 1,
     * 2 leads to down 0, 1, then back to across 0.
     */
    public void moveToNextClue() {
        if (!isAcross || clueIndex >= acrossClues.size() - 1) {
            if (isAcross || clueIndex >= downClues.size() - 1) {
                isAcross = !isAcross;
                clueIndex = 0;
                int[] coords = getClueCoordinates();
                selectCell(coords[0], coords[1]);
            } else {
                clueIndex++;
                int[] coords = getClueCoordinates();
                selectCell(coords[0], coords[1]);
            }
        } else {
            clueIndex++;
            int[] coords = getClueCoordinates();
            selectCell(coords[0], coords[1]);
        }
        notifyClueSelected();
    }

    /**
     * Steps back one clue. From index 0 it flips direction and lands on index 0 of the other list.
     * When fromEnd is true, the cursor goes to the word's last cell instead of its first.
     */
    public void moveToPreviousClue(boolean fromEnd) {
        if (clueIndex >= 1) {
            clueIndex--;
            int[] coords = fromEnd ? getClueCoordinatesFromEnd() : getClueCoordinates();
            selectCell(coords[0], coords[1]);
        } else {
            isAcross = !isAcross;
            clueIndex = 0;
            int[] coords = fromEnd ? getClueCoordinatesFromEnd() : getClueCoordinates();
            selectCell(coords[0], coords[1]);
        }
        notifyClueSelected();
    }

    /**
     * The cell id encodes its position: with gridSize 5, id 13 gives row 2, column 3. Clicking the
     * same cell twice toggles between across and down.
     */
    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();
            if (lastClickedId == viewId) {
                isAcross = !isAcross;
            }
            int x = viewId / gridSize;
            int y = viewId % gridSize;
            row = x;
            column = y;
            clueIndex = findClueIndex(x, y);
            selectCell(x, y);
            notifyClueSelected();
            lastClickedId = viewId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the cells and removes their cross overlays.
     */
    public void clearAnswers() {
        for (int x = 0; x < gridSize; x++) {
            for (int y = 0; y < gridSize; y++) {
                if (!cellViews[x][y].getText().toString().equals("#")) {
                    cellViews[x][y].setText("");
                    crossImageViews[x][y].setImageDrawable(null);
                }
            }
        }
    }

    public void setLetter(String letter, int x, int y) {
        cellViews[x][y].setText(letter);
    }

    /**
     * Null or empty arrays are ignored. New letters affect getUserAns and any grid built
     * afterwards.
     */
    public void setLetters(String[][] letters) {
        if (letters != null && letters.length > 0) {
            this.letters = letters;
        }
    }

    /**
     * Writes the value at the cursor and clears its cross, then moves one cell along the
     * direction. Reaching a block or the edge advances to the next clue's first cell.
     */
    public void setBoxValue(String value) {
        try {
            int viewId = row * gridSize + column;
            TextView textView = findViewById(viewId);
            if (textView == null) {
                return;
            }
            textView.setText(value);
            textView.setBackground(highlightBackground);
            crossImageViews[row][column].setImageDrawable(null);

            if (isAcross) {
                column++;
            } else {
                row++;
            }
            if (column < gridSize && column >= 0 && row < gridSize && row >= 0 && numberGrid[row][column] != -1) {
                viewId = row * gridSize + column;
                TextView newTextView = findViewById(viewId);
                newTextView.setBackground(currentBoxBackground);
            } else {
                moveToNextClue();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the cell numbered getIndex() and writes the word one character per cell, across when
     * getLetter() is 'a' and down otherwise. The word must be at least as long as the run of open
     * cells it fills.
     */
    public void setWord(LetterInfo crosswordWord) {
        String word = crosswordWord.getText();
        int viewNo = crosswordWord.getIndex();
        int k = 0;
        int p = 0;
        int q = 0;
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                if (numberGrid[i][j] == viewNo) {
                    p = i;
                    q = j;
                }
            }
        }
        // The word ends at the first block or at the grid edge.
        for (int i = p, j = q; i < gridSize && j < gridSize && numberGrid[i][j] != -1; ) {
            if (numberGrid[i][j] != -1) {
                String alpha = "" + word.charAt(k);
                cellViews[i][j].setText(alpha);
                k++;
            }
            if (crosswordWord.getLetter() == 'a') {
                j++;
            } else {
                i++;
            }
        }
    }
}
