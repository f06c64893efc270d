/*
 * Splits a total count into large, medium, small and tiny counts by fixed per-size weights, for
 * the sizes a subclass turns on. During construction, a subclass's loadConfig passes its settings
 * to calculateCounts, and the getters then return the stored counts.
 */
package app.model;

import android.content.Context;

public abstract class AbstractSizeCalculator {

    protected int smallCount = 0;

    protected int mediumCount = 0;

    protected int largeCount = 0;

    protected int tinyCount = 0;

    public AbstractSizeCalculator(Context context) {
        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet when loadConfig is called.
        loadConfig(context);
    }

    protected abstract void loadConfig(Context context);

    protected void calculateCounts(int totalCount, int largeFlag, int mediumFlag, int smallFlag, int tinyFlag) {
        double mediumSlot = mediumFlag * 26.0;
        double largeSlot = largeFlag * 36.0;
        double smallSlot = smallFlag * 18.0;
        double tinySlot = tinyFlag * 20.0;

        // Example: large and medium on, total 20, gives totalSlot 62, large ceil(11.61) = 12 and
        // medium ceil(8.39) = 9; the loop below then trims medium to 8. With every flag 0 the
        // shares are NaN, which cast to 0.
        double totalSlot = tinySlot + (mediumSlot + largeSlot + smallSlot);
        double largeNeed = largeSlot / totalSlot * totalCount;
        double mediumNeed = mediumSlot / totalSlot * totalCount;
        double smallNeed = smallSlot / totalSlot * totalCount;
        try{
            largeCount = (int) Math.ceil(largeNeed);
        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            mediumCount = (int) Math.ceil(mediumNeed);
        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            smallCount = (int) Math.ceil(smallNeed);
        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Tiny gets the leftover rather than a weighted share, and only when its flag is 1.
            tinyCount = Math.max(0, totalCount - largeCount - smallCount - mediumCount) * tinyFlag;
        } catch (Exception e){
            e.printStackTrace();
        }

        // Trim the counts until they fit into the total
        while (largeCount + mediumCount + smallCount + tinyCount > totalCount) {
            // Trimming starts with tiny, then small and medium, so large keeps its rounded-up
            // share longest.
            if (tinyCount > 0) {
                tinyCount--;
            }
            else if (smallCount > 0) {
                smallCount--;
            }
            else if (mediumCount > 0) {
                mediumCount--;
            }
            else if (largeCount > 0) {
                largeCount--;
            }
        }
    }

    public int getTinyCount() {
        return tinyCount;
    }

    public int getMediumCount() {
        return mediumCount;
    }

    public int getSmallCount() {
        return smallCount;
    }

    public int getLargeCount() {
        return largeCount;
    }

    public int getTotalCount(){
        return smallCount + tinyCount + largeCount + mediumCount;
    }
}
