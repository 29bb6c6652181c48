/*
 * Carries one region's thermal-imaging readings, returned in arrays by MobileUtility's native
 * getHeatInfo. The constructor fills every field except mIdX and mIdY, and each getter hands back
 * the stored value, including the same Point array reference that was passed in.
 */
package com.dalsabex.mobileutility;

/** 
 * File descripition:热成像类，在获取实时热图时返回
 */
public class HeatImageInfo {
    /**
     * 无区域
     */
    public static final int IFR_REGION_NON    = 0;
    /**
     * 矩形区域
     */
    public static final int IFR_REGION_BOX    = 1;
    /**
     * 线形区域
     */
    public static final int IFR_REGION_LINE   = 2;
    /**
     * 点形区域
     */
    public static final int IFR_REGION_POINT  = 3;
    public char    mRegionId;
    public Point[] mPointArray;
    public int     mTempUnit;
    /**
     * The constructor never sets this, so it keeps its default 0.0f unless assigned directly, and
     * no getter exposes it; the same holds for mIdY.
     */
    public float   mIdX;
    public float   mIdY;
    public float   mIdTmp;
    public float   mHighestTmp;
    public float   mLowestTmp;
    public float   mAverageTmp;
    public float   mTmpDistance;
    public int     mAlarmColor;
    /**
     * Expected to hold one of the IFR_REGION_* codes 0 to 3, but the constructor stores any int
     * without checking.
     */
    public int     mRegionType;                

    public HeatImageInfo(char regionId, Point[] pointArray, int tempUnit, int alarmColor, int regionType, float idTmp,
            float highestTmp, float lowestTmp, float averageTmp, float tmpDistance) {
        mRegionId = regionId;
        mPointArray = pointArray;
        mTempUnit = tempUnit;
        mAlarmColor = alarmColor;
        mRegionType = regionType;
        mIdTmp = idTmp;
        mHighestTmp = highestTmp;
        mLowestTmp = lowestTmp;
        mAverageTmp = averageTmp;
        mTmpDistance = tmpDistance;
    }

    public char getRegionId() {
        return mRegionId;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object's data as
     * well.
     */
    public Point[] getPointArray() {
        return mPointArray;
    }

    public int getAlarmColor() {
        return mAlarmColor;
    }

    public int getRegionType() {
        return mRegionType;
    }

    public int getTempUnit() {
        return mTempUnit;
    }

    public float getIdTmp() {
        return mIdTmp;
    }

    public float getHighestTmp() {
        return mHighestTmp;
    }

    public float getLowestTmp() {
        return mLowestTmp;
    }

    public float getAverageTmp() {
        return mAverageTmp;
    }

    public float getTmpDistance() {
        return mTmpDistance;
    }
}
