/*
 * Encrypts "asd" with PassTranformer without setting a key, then prints the ciphertext and its
 * decryption.
 */
package test;

import com.viettel.security.PassTranformer;

public class NewClass {
    public static void main(String[] args) throws Exception{
       String a = PassTranformer.encrypt("asd");
       System.out.println(a);
       System.out.println(PassTranformer.decrypt(a));
    }
}
