/*
 * Plain holder for one fire-detection region: an id, its vertices and two temperature readings,
 * public and set by the constructor.
 */
package com.dalsabex.mobileutility;

/**
 * File descripition:烟火检测区域，由getFireInfo返回
 */
public class FireDetectInfo {
    /**
     * A char keeps the id unsigned, so values up to 65535 fit.
     */
    public char    mRegionId;
    public Point[] mPointArray;
    public float   mHighestTmp;
    public float   mTmpDistance;

    public FireDetectInfo(char regionId, Point[] pointArray, float highestTmp, float tmpDistance) {
        mRegionId = regionId;
        mPointArray = pointArray;
        mHighestTmp = highestTmp;
        mTmpDistance = tmpDistance;
    }
}
