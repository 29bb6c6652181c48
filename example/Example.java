import com.dalsabex.mobileutility.MobileUtility;

/** Example PASSWORD KEY: the password's level under ">=8", its AES-CBC text and that decrypted. */
public class Example {
    public static void main(String[] args) {
        MobileUtility utility = MobileUtility.getInstance();
        String cipher = utility.AES_CBC_Encrypt(args[0], args[1]);
        System.out.println(utility.checkPasswordLevel(args[0], ">=8") + " " + cipher + " "
                + utility.AES_CBC_Decrypt(cipher, args[1]));
    }
}
