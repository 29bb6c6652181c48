/*
 * Mutable region vertex whose public float x and y the constructor sets.
 */
package com.dalsabex.mobileutility;

/**
 * File descripition:区域顶点
 */
public class Point {
    public float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
