package co.torvobex.bubbleshooter.new_;

/**
 * A grid cell (row, column) of the bubble board. Equal cells are equal points, so lists of points
 * can be searched with indexOf.
 */
public class MyPoint {
    public int x;
    public int y;

    public MyPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MyPoint)) return false;
        MyPoint p = (MyPoint) o;
        return x == p.x && y == p.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
