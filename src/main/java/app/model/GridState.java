/*
 * Serializable snapshot of a grid: its width and height plus lists of x positions, y positions,
 * top letters and bottom letters, all public, mutable and starting empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridState implements Serializable {
    public int width;
    public int height;
    public List<Integer> xPositions = new ArrayList<>();
    public List<Integer> yPositions = new ArrayList<>();
    public List<Character> topLetters = new ArrayList<>();
    public List<Character> bottomLetters = new ArrayList<>();
}
