package cn.com.jalrenia.glass.model;

/**
 * One saved glass panel (dock, widget or desktop glass). Stored as a JSON list with Gson through
 * SPManager, so the field names are the JSON keys: keep them stable.
 *
 * Sizes and positions are in px; refractionAmount is kept positive here (the glass config holds
 * it negated); sigma is the blur strength.
 */
public class Glass {

    private int width;
    private int height;
    private int corner;
    private int refractionHeight;
    private int refractionAmount;
    private float sigma;
    /** Translation of the glass view inside its parent, px. */
    private int x;
    private int y;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public int getRefractionHeight() {
        return refractionHeight;
    }

    public void setRefractionHeight(int refractionHeight) {
        this.refractionHeight = refractionHeight;
    }

    public int getRefractionAmount() {
        return refractionAmount;
    }

    public void setRefractionAmount(int refractionAmount) {
        this.refractionAmount = refractionAmount;
    }

    public float getSigma() {
        return sigma;
    }

    public void setSigma(float sigma) {
        this.sigma = sigma;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
