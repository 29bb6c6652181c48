/*
 * Holds one device's access data for a QR code, the type that MobileUtility's native getDeviceList
 * returns and getDeviceQRString takes. The sole constructor overwrites every field initializer and
 * stores its arguments without checks, so a null argument stays null; the getters return the
 * fields as stored.
 */
package com.dalsabex.mobileutility;

/** 
 * File descripition:二维码对用对象
 */
public class QrDeviceInfo {
    /**
     * 二维码IP地址类型
     */
    public static final int QR_IPADDRESS_MODE = 0;
    /**
     * 二维码IPServer地址类型
     */
    public static final int QR_IPSERVER_MODE = 2;
    /**
     * 二维码域名类型
     */
    public static final int QR_HIDDNS_MODE = 3;

    private  String mDeviceName="";

    /**
     * Access mode: QR_IPADDRESS_MODE 0, QR_IPSERVER_MODE 2 or QR_HIDDNS_MODE 3. No constant is
     * defined for 1, and nothing here rejects other values.
     */
    private int    mRegType=0;

    private  String mAddress="";

    private int     mPort=0;

    private  String mDomainName="";

    private  String mUserName="";

    private  String mPassword="";

    /**
     * 构建二维码信息
     * 
     * @param[in] strDeviceName 设备名称,仅用于文本框内容显示
     * @param[in] nRegType 接入类型 0-IP地址注册，2-IPServer地址注册，3-域名注册
     * @param[in] strAddress 设备别名、IP地址或域名，nRegType=0或者3时必须以NULL结尾
     * @param[in] wPort 端口,nRegType=0时表示设备端口号，3时表示dns以及收流端口号
     * @param[in] strDomainName dns地址,nRegType=3时有效,必须以NULL结尾
     * @param[in] strUserName 设备用户名
     * @param[in] strPassword 设备密码
     */
    public QrDeviceInfo(String strDeviceName, int nRegType, String strAddress, int wPort, String strDomainName,
            String strUserName, String strPassword) {
        mDeviceName = strDeviceName;
        mRegType = nRegType;
        mAddress = strAddress;
        mPort = wPort;
        mDomainName = strDomainName;
        mUserName = strUserName;
        mPassword = strPassword;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getRegType() {
        return mRegType;
    }

    /**
     * getaddress and getport use lowercase names, unlike the other getters, so callers must spell
     * them exactly this way.
     */
    public String getaddress() {
        return mAddress;
    }

    public int getport() {
        return mPort;
    }

    public String getDomainName() {
        return mDomainName;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }
}
