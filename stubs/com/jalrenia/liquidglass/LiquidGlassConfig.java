/*
 * STAND-IN for the maker's liquid glass renderer config. The real renderer is not served and is
 * not to be fetched; this plain holder keeps the values the app sets and LiquidGlassView (also a
 * stand-in) reads. It is not the real thing.
 */
package com.jalrenia.liquidglass;

import android.content.Context;

/** Settings of one glass view. Lengths in px. */
public class LiquidGlassConfig {

    /** Corner radius. */
    public float CORNER_RADIUS_PX = 0f;
    /** Depth of the refracting edge band (kept, not drawn by the stand-in). */
    public float REFRACTION_HEIGHT_PX = 0f;
    /** Strength of the refraction; the app stores it negative (kept, not drawn). */
    public float REFRACTION_AMOUNT_PX = 0f;
    /** Blur strength (kept, not drawn). */
    public float SIGMA = 0f;
    /** Opacity (0..1) of the white veil over the glass; a light one by default, so a glass shows. */
    public float WHITE_POINT = 0.15f;
    /** Glass size; 0 = the view's own size. */
    public int WIDTH = 0;
    public int HEIGHT = 0;

    public LiquidGlassConfig(Context context) {
    }

    public float getCORNER_RADIUS_PX() {
        return CORNER_RADIUS_PX;
    }

    public void setCORNER_RADIUS_PX(float CORNER_RADIUS_PX) {
        this.CORNER_RADIUS_PX = CORNER_RADIUS_PX;
    }

    public float getREFRACTION_HEIGHT_PX() {
        return REFRACTION_HEIGHT_PX;
    }

    public void setREFRACTION_HEIGHT_PX(float REFRACTION_HEIGHT_PX) {
        this.REFRACTION_HEIGHT_PX = REFRACTION_HEIGHT_PX;
    }

    public float getREFRACTION_AMOUNT_PX() {
        return REFRACTION_AMOUNT_PX;
    }

    public void setREFRACTION_AMOUNT_PX(float REFRACTION_AMOUNT_PX) {
        this.REFRACTION_AMOUNT_PX = REFRACTION_AMOUNT_PX;
    }

    public float getSIGMA() {
        return SIGMA;
    }

    public void setSIGMA(float SIGMA) {
        this.SIGMA = SIGMA;
    }

    public float getWHITE_POINT() {
        return WHITE_POINT;
    }

    public void setWHITE_POINT(float WHITE_POINT) {
        this.WHITE_POINT = WHITE_POINT;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }
}
