package com.dalsabex.mobileutility;

/**
 * Both arrays stay null until set, since no constructor fills them.
 */
public class RSAKeyPair {
    // public key
    public byte[] publicKey;

    // private key
    public byte[] privateKey;
}
