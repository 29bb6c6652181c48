package com.dalsabex.mobileutility;

/** 
 * File descripition:hccommon功能类
 */
public class  MobileUtility {
    /**
     * Created lazily by getInstance, whose lock keeps concurrent first calls from building two
     * instances.
     */
    private static MobileUtility mInstance = null;
    /**
     * Runs once, when the class is first initialized and before any native method can be called.
     * If the library is not found, loadLibrary throws UnsatisfiedLinkError and the class cannot be
     * used.
     */
    static
    {
        // 加载库文件
        System.loadLibrary("MobileUtility");
    }
    /**
     * 获取工具类对象
     */
    public static synchronized MobileUtility getInstance() {
        if (mInstance == null) {
            mInstance = new MobileUtility();
        }
        return mInstance;
    }
    /**
     * 提取二维码信息
     * 
     * @param[in] 二维码code
     * @retval 成功返回proll的mdevlist 失败返回null
     */
    public native QrDeviceInfo[] getDeviceList(String strCode);

    /**
     * 生成二维码信息
     * 
     * @param[in] deviceInfos 二维码设备信息数组,其mRegType必须为QR_HIDDNS_MODE
     * @retval 成功二维码字符串,失败返回""
     */
    public native String getDeviceQRString(QrDeviceInfo[] deviceInfos);

    /**
     * 校验密码强度
     * 
     * @param[in] strPwd密码 strCheckRule  strNumsnWord ">" Nums大于 Num 1 大于多少算强,"<" Nums小于 Num 2 小于多少算强, ">=" Nums大于等于 Num 3 大于等于多少算强 "<=" Nums小于等于 Num 4 小于等于多少算强。及其任意组合
     * 
     * @retval 返回值分别为 0 无 1 弱 2 中 3 强.
     */
    public native int checkPasswordLevel(String strPwd, String strCheckRule);
    
    /**
     * AES CBC加密函数
     * @param[in] nPwd 明码
     * @param[in] nKey 密钥
     * @return 成功返回密文串 失败返回""
     */
    public native String AES_CBC_Encrypt(String nPwd, String nKey);
    
   
   
    /**
     * AES CBC解密函数
     * @param[in] nPwd 密文
     * @param[in] nKey 密钥
     * @return 成功返回明文串 失败返回""
     */
    public native String AES_CBC_Decrypt(String nPwd, String nKey);
    
    /**
     * RSA 生成RSA秘钥对函数
     * @return 成功返回秘钥对 失败返回null
     */
    public native RSAKeyPair RSA_GenerateKeyPair();
    
    /**
     * RSA加密函数
     * @param[in] keyPair 公钥
     * @param[in] plainText 明文
     * @param[in] plainTxtLen 明文长度
     * @return 成功返回密文串 失败返回null
     */
    public native byte[] RSA_EncryptByPublicKey(RSAKeyPair keyPair, byte[] plainText,int plainTxtLen);
    /**
     * RSA解密函数
     * @param[in] keyPair 私钥
     * @param[in] cipherText 密文
     * @param[in] cipherTxtLen 密文长度
     * @return 成功返回明文串 失败返回null
     */
    public native byte[] RSA_DecryptByPrivateKey(RSAKeyPair keyPair, byte[] cipherText,int cipherTxtLen);


    
    /**
     * AES ECB加密函数
     * @param[in] plainText 明文
     * @param[in] plainTxtLen 明文长度
     * @param[in] key 秘钥
     * @param[in] keyLength 秘钥长度
     * @return 成功返回密文串 失败返回null
     */
    public native byte[] AES_ECB_Encrypt(byte[] plainText,int plainTxtLen,byte[] key,int keyLength);

    /**
     * AES ECB解密函数
     * @param[in] cipherText 密文
     * @param[in] cipherTxtLen 密文长度
     * @param[in] key 秘钥
     * @param[in] keyLength 秘钥长度
     * @return 成功返回明文串 失败返回null
     */
    public native byte[] AES_ECB_Decrypt(byte[] cipherText,int cipherTxtLen,byte[] key,int keyLength);
    /**
     * 获取区域信息
     * @param[in] byRegionInfo 传烟火报警信息
     * @param byRegionDataLen 数据长度
     * @return 成功返回信息对象串 失败返回null
     */
    public native FireDetectInfo[] getFireInfo(byte[] byRegionInfo,int byRegionDataLen);
    /**
     * 获取区域信息
     * @param[in] byRegionInfo 传热成像报警信息
     * @param byRegionDataLen 数据长度
     * @return 成功返回信息对象串 失败返回null
     */
    public native HeatImageInfo[] getHeatInfo(byte[] byRegionInfo,int byRegionDataLen);
}
